/*
 * Host stand-in for the device's native libraries under Robolectric (registered in robolectric.properties,
 * with com.facebook.soloader instrumented). Fresco.initialize starts SoLoader, which reads the APK's native
 * library folder; the JVM host has none, so SoLoader is put in its own test mode instead.
 */
package edu.ralriria.android.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    /**
     * This ignores context and flags, which the real SoLoader.init uses to find the app's native
     * libraries.
     */
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
