/*
 * Limits which user profile field a change names. Each constant is a field key string, for example
 * NICK is "nickName" and BIRTHDAY is "birthDate", and it is checked only at source level.
 */
package edu.ralriria.android.user.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({UserModify.NAME, UserModify.NICK, UserModify.AVATAR, UserModify.GENDER, UserModify.IDCARD, UserModify.GRADE, UserModify.BIRTHDAY, UserModify.SCHOOL})
public @interface UserModify {
  String NAME = "name";
  String NICK = "nickName";
  String AVATAR = "avatar";
  String GENDER = "gender";
  String IDCARD = "idCardNo";
  String GRADE = "grade";
  String SCHOOL = "school";
  String BIRTHDAY = "birthDate";
}
