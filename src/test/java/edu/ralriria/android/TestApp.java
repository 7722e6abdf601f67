package edu.ralriria.android;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.manager.ConfigManager;

import tech.ralvevan.log.android.Utils;

/**
 * The app as Robolectric starts it for every test and for the README's start (Robolectric picks a "Test" + Application
 * class of the same package): the debug host setting (Key.KEY_DEBUG, see StubBackend) is on before the real start-up,
 * so NetConst, which reads it once per run, always builds the stand-in backend's address.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Utils.init(this);
        ConfigManager.setBooleanValue(Key.KEY_DEBUG, true);
        super.onCreate();
    }
}
