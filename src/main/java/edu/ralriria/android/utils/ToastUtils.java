package edu.ralriria.android.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import tech.ralvevan.log.android.Utils;

/**
 * Short toasts on the application context. Callers are on the main thread.
 */
public class ToastUtils {

    public static void shortToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(@StringRes int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
