/*
 * Static form of NoNullObserver's default onChanged; it passes the value to the observer's
 * onNotify.
 */
package edu.ralriria.android.mvvm;

import android.support.annotation.Nullable;

public abstract class NoNullObserver$$CC {
    public static void onChanged(@Nullable NoNullObserver observer, Object t) {
        observer.onNotify(t);
    }
}
