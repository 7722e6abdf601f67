/*
 * Static do-nothing counterparts of DialogEvent's four optional callbacks, each taking the event
 * as its first argument; onPositive has no counterpart.
 */
package edu.ralriria.android.common.dialog;

import android.content.DialogInterface;

public abstract class GeneralDialog$DialogEvent$$CC {
    public static void onNegative(GeneralDialog.DialogEvent event, int code, DialogInterface dialog) {
    }

    public static void onNeutral(GeneralDialog.DialogEvent event, int code, DialogInterface dialog) {
    }

    public static void onDismiss(GeneralDialog.DialogEvent event, int code, DialogInterface dialog) {
    }

    public static void onShow(GeneralDialog.DialogEvent event, int code, DialogInterface dialog) {
    }
}
