package edu.ralriria.android.utils;

import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import tech.ralvevan.log.android.Utils;

/**
 * Short toasts on the application context. A call from another thread (CommentService reports its uploads
 * from an io thread) is shown from the main thread.
 */
public class ToastUtils {

    public static void shortToast(String msg) {
        // Toast.makeText fails on a thread without a Looper, so other threads repost the call; on
        // the main thread it passes this test.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.get().post(() -> shortToast(msg));
            return;
        }
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(@StringRes int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
