/*
 * Marks an int as one of the four address picker levels, from PROVINCE 0 to SCHOOL 3, checked only
 * at source level.
 */
package edu.ralriria.android.user.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({AddrIndex.PROVINCE, AddrIndex.CITY, AddrIndex.AREA, AddrIndex.SCHOOL})
public @interface AddrIndex {
  int PROVINCE = 0;
  int CITY = 1;
  int AREA = 2;
  int SCHOOL = 3;
}
