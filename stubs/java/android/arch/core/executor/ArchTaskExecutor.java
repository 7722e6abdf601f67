/* Replacement for android.arch.core:runtime 1.1.1 (not served): the shared executor, with a replaceable delegate. */
package android.arch.core.executor;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {

    private static volatile ArchTaskExecutor sInstance;

    private final TaskExecutor mDefault = new DefaultTaskExecutor();
    private TaskExecutor mDelegate = mDefault;

    private static final Executor sMainThreadExecutor = command -> getInstance().postToMainThread(command);
    private static final Executor sIOThreadExecutor = command -> getInstance().executeOnDiskIO(command);

    public static ArchTaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (ArchTaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new ArchTaskExecutor();
                }
            }
        }
        return sInstance;
    }

    public void setDelegate(TaskExecutor taskExecutor) {
        mDelegate = taskExecutor == null ? mDefault : taskExecutor;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }
}
