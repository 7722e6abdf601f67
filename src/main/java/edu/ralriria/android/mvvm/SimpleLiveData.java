/*
 * Live data holding a StateData with either data or an error. setData and setError each set one
 * field and clear the other, and reNotify resends the current holder. Each of them uses setValue
 * on the main thread and postValue on other threads.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.annotation.NonNull;

import edu.ralriria.android.pojo.StateData;

public class SimpleLiveData<T> extends MutableLiveData<StateData<T>> {
    public void setData(T data) {
        StateData<T> tStateData = getValue();
        // A posted value reaches observers later on the main thread, and if two are posted before
        // delivery, only the last holder is delivered.
        if (tStateData == null || !isMainThread()) {
            tStateData = new StateData<>();
        }
        // On the main thread the existing holder is changed, so references kept by observers
        // change as well; off it a new holder is posted, so none is changed under the main thread.
        tStateData.setData(data);
        tStateData.setThrowable(null);
        if (isMainThread()) {
            setValue(tStateData);
        } else {
            postValue(tStateData);
        }
    }

    public T getData() {
        if (getValue() == null) {
            return null;
        }
        return getValue().data();
    }

    /**
     * Does nothing while no value is set. On the main thread, observers receive the same instance
     * again.
     */
    public void reNotify() {
        StateData<T> tStateData = getValue();
        if (tStateData != null) {
            if (isMainThread()) {
                setValue(tStateData);
            } else {
                postValue(tStateData);
            }
        }
    }

    /**
     * The data is cleared to null along with the error, so getData returns null until the next
     * setData.
     */
    public void setError(Throwable throwable) {
        StateData<T> tStateData = getValue();
        if (tStateData == null || !isMainThread()) {
            tStateData = new StateData<>();
        }
        tStateData.setThrowable(throwable);

        tStateData.setData(null);
        if (isMainThread()) {
            setValue(tStateData);
        } else {
            postValue(tStateData);
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<StateData<T>> observer) {
        super.observe(owner, observer);
    }
}
