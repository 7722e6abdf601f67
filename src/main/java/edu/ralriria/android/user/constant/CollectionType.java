/*
 * Lists the favorite categories as ints. TITLE holds one label per type in the same order, so
 * AGENCY (0) picks the first entry.
 */
package edu.ralriria.android.user.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({CollectionType.AGENCY, CollectionType.UNIVERSITY, CollectionType.ARTICLE})
public @interface CollectionType {
  int AGENCY = 0;
  int UNIVERSITY = 1;
  int ARTICLE = 2;

  String[] TITLE = {"机构", "高校", "文章"};
}
