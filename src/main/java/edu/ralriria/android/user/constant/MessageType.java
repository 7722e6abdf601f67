/*
 * Lists the three message categories as int values from 0 to 2.
 */
package edu.ralriria.android.user.constant;

import android.support.annotation.IntDef;

@IntDef({MessageType.DEAL, MessageType.ORDER, MessageType.ACTIVITY})
public @interface MessageType {
  int DEAL = 0;
  int ORDER = 1;
  int ACTIVITY = 2;
}
