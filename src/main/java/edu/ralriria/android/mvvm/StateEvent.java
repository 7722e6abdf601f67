/*
 * Registers each observer as MutableLiveData does, then hands the event and the observer to
 * LiveDataHook; only observe is routed through the hook.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

/**
 * 状态事件：和 ActionEvent 一样，新的观察者不会收到之前发布的值，但直接携带数据本身
 */
public class StateEvent<T> extends MutableLiveData<T> {

	@Override
	public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
		super.observe(owner, observer);
		LiveDataHook.hook(this, observer);
	}
}
