/*
 * Shares a selected grade and class as an int array between views that use this ViewModel. Each
 * observer registration is also passed to LiveDataHook.
 */
package edu.ralriria.android.user.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.LiveDataHook;

public class GradeClazzViewModel extends AbsViewModel {

    public final MutableLiveData<int[]> selectLiveData = new MutableLiveData<int[]>() {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<int[]> observer) {
            super.observe(owner, observer);
            // Runs after the normal registration so the hook sees an observer that is already
            // attached.
            LiveDataHook.hook(this, observer);
        }
    };

}
