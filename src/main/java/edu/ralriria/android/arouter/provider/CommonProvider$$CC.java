package edu.ralriria.android.arouter.provider;

import android.content.Context;

/**
 * Static form of the default init; the providers share no start-up work.
 */
public abstract class CommonProvider$$CC {
    public static void init(CommonProvider provider, Context context) {
    }
}
