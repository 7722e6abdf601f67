/*
 * Replacement for android.arch.core:runtime 1.1.1 (not served): the one executor that Room, livedata's
 * ComputableLiveData and the LiveData stand-in hand their work to. Only what those callers use is here.
 */
package android.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library there is no setDelegate, so tasks always use this pool and the main looper.
 */
public class ArchTaskExecutor {

    private static final ArchTaskExecutor SHARED = new ArchTaskExecutor();

    /** Room's queries and ComputableLiveData's recomputes; the threads start on first use. */
    private final ExecutorService mBackground = Executors.newFixedThreadPool(2);

    private ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        return SHARED;
    }

    public void executeOnDiskIO(Runnable task) {
        mBackground.execute(task);
    }

    /** Queues the task on the main looper, even when called from the main thread. */
    public void postToMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Runs the task now when already on the main thread, else queues it there. */
    public void executeOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            postToMainThread(task);
        }
    }

    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
