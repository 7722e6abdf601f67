package edu.ralriria.android;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.manager.ConfigManager;

import tech.ralvevan.log.android.Utils;

/**
 * The app as Robolectric starts it for every test and for the README's start (Robolectric picks a "Test" + Application
 * class of the same package): the debug host setting (Key.KEY_DEBUG, see StubBackend) is on before the real start-up,
 * so NetConst, which reads it once per run, always builds the stand-in backend's address. Robolectric makes a new
 * Application for each test in one process, while ARouter keeps the context it was first started with; it is
 * started afresh here, as it would be in a new process.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Utils.init(this);
        ConfigManager.setBooleanValue(Key.KEY_DEBUG, true);
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // not started yet in this process
        }
        super.onCreate();
        // ARouter initialises once per JVM and keeps that first test's Application for route navigation without a
        // context, and AndroidViewModelFactory's instance keeps the Application it was made with; each test has its
        // own Application, so hand them this one.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            java.lang.reflect.Field factory = android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
