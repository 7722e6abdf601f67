/*
 * Keeps the latest list-dialog selection as a ListResult in a LiveData. changeValue packs a type,
 * a value and a position into a new ListResult and publishes it to every observer.
 */
package edu.ralriria.android.common.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.LiveDataHook;
import edu.ralriria.android.pojo.ListResult;

/**
 * ListDialog ViewModel
 *
 */
public class ListDialogViewModel extends AbsViewModel {

    public final MutableLiveData<ListResult> selectLiveData = new MutableLiveData<ListResult>() {
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<ListResult> observer) {
            // The observer is registered first and only then passed to LiveDataHook.hook, so the
            // hook always receives an observer already attached to this LiveData.
            super.observe(owner, observer);
            LiveDataHook.hook(this, observer);
        }
    };

    /**
     * setValue must run on the main thread, and each call sends a new ListResult even if it equals
     * the previous one.
     */
    public void changeValue(int type, String value, int position) {
        selectLiveData.setValue(new ListResult(type, value, position));
    }

}
