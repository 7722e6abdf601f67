package tech.ralvevan.log.android;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand (static initializers among it).
 * {@link #init(Application)} must run first in Application.onCreate.
 */
public class Utils {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        // This is null until init has run, so static initializers reached before
        // Application.onCreate see none.
        return sContext;
    }
}
