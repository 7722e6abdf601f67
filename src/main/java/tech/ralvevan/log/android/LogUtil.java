/*
 * Thin static wrappers that pass a tag, a message and, for one error overload, a throwable
 * straight to Android's Log at debug, warning or error level.
 */
package tech.ralvevan.log.android;

import android.util.Log;

/**
 * Logcat facade.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
