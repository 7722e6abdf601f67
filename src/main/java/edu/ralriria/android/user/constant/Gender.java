/*
 * Limits a String to the three gender values and is checked only at source level. Each value is a
 * literal string, not a number.
 */
package edu.ralriria.android.user.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({Gender.FEMALE, Gender.MALE, Gender.UNKNOW})
public @interface Gender {
  String FEMALE = "Female";
  String MALE = "Male";
  String UNKNOW = "UnKnown";
}
