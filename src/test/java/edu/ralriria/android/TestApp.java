package edu.ralriria.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowInstrumentation;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.manager.ConfigManager;

import tech.ralvevan.log.android.Utils;

/**
 * The app as Robolectric starts it for every test and for the README's start (Robolectric picks a "Test" + Application
 * class of the same package): the debug host setting (Key.KEY_DEBUG, see StubBackend) is on before the real start-up,
 * so NetConst, which reads it once per run, always builds the stand-in backend's address.
 * Robolectric makes a new Application for each test in one process, while a device starts a new process: what the
 * process keeps is reset here as a new process would have it (ARouter's context, AndroidViewModelFactory's
 * Application, the default uncaught-exception handler that CrashHandler chains to). A test leaves its activities open,
 * and the work they bind to their lifecycle (the sign-in code countdown, the payment poll, requests under way)
 * would go on posting to the main thread of the tests after it: they are closed when the test ends.
 */
public class TestApp extends App {

    /** A process's last handler: the JVM's own when it has one, else what the JVM does without one. */
    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER =
            Thread.getDefaultUncaughtExceptionHandler() != null ? Thread.getDefaultUncaughtExceptionHandler()
                    : (thread, e) -> thread.getThreadGroup().uncaughtException(thread, e);

    /** The open activities, in the order they were created: 1 created, 2 started, 3 resumed. */
    private final Map<Activity, Integer> open = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        // The tracker is registered first so activities created during start-up are tracked too.
        registerActivityLifecycleCallbacks(new Tracker());
        Utils.init(this);
        // This is set before super.onCreate, whose start-up leads NetConst to read it.
        ConfigManager.setBooleanValue(Key.KEY_DEBUG, true);
        try {
            // destroy throws InitException when ARouter is not yet initialized in this process,
            // and that is ignored.
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // not started yet in this process
        }
        // The handler is set before super.onCreate, so CrashHandler chains to the process handler,
        // not to an earlier test's.
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        try {
            // The private field is looked up by name. If it is renamed, every start fails at once
            // with IllegalStateException.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sShared");
            factory.setAccessible(true);
            // Clearing it makes the next shared factory get built with this test's Application.
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Robolectric calls this on the main thread when a test ends: its open activities are closed, newest first. */
    @Override
    public void onTerminate() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // The loop works on a copy because each destroy removes its activity from open.
        List<Activity> activities = new ArrayList<>(open.keySet());
        Collections.reverse(activities);
        for (Activity activity : activities) {
            int state = open.get(activity);
            // Activities unwind in lifecycle order: pause if resumed, stop if started, then
            // destroy.
            if (state == 3) {
                instrumentation.callActivityOnPause(activity);
            }
            if (state >= 2) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        super.onTerminate();
    }

    private class Tracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            open.put(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            open.put(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            open.put(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause and stop step the state back, so onTerminate undoes only the stages still in
            // effect.
            open.put(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            open.put(activity, 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            open.remove(activity);
        }
    }
}
