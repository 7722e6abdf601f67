package edu.ralriria.android;

import android.arch.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.manager.ConfigManager;

import tech.ralvevan.log.android.Utils;

/**
 * The app as Robolectric starts it for every test and for the README's start (Robolectric picks a "Test" + Application
 * class of the same package): the debug host setting (Key.KEY_DEBUG, see StubBackend) is on before the real start-up,
 * so NetConst, which reads it once per run, always builds the stand-in backend's address.
 * Robolectric makes a new Application for each test in one process, while a device starts a new process: what the
 * process keeps is reset here as a new process would have it (ARouter's context, AndroidViewModelFactory's
 * Application, the default uncaught-exception handler that CrashHandler chains to).
 */
public class TestApp extends App {

    /** A process's last handler: the JVM's own when it has one, else what the JVM does without one. */
    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER =
            Thread.getDefaultUncaughtExceptionHandler() != null ? Thread.getDefaultUncaughtExceptionHandler()
                    : (thread, e) -> thread.getThreadGroup().uncaughtException(thread, e);

    @Override
    public void onCreate() {
        Utils.init(this);
        ConfigManager.setBooleanValue(Key.KEY_DEBUG, true);
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // not started yet in this process
        }
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sShared");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
