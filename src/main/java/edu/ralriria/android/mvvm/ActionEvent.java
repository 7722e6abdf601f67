/*
 * Live data whose newly added observers skip the value it already holds. After registration,
 * LiveDataHook marks the observer as having seen the current version, so it receives only later
 * values.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import edu.ralriria.android.pojo.StateData;

/**
 * 事件总线，用于解耦组件之间的操作事件回调。live data 默认发布事件
 * 给所有活跃的观察者，这里通过某些手段阻止非必要的观察者获取数据
 */
public class ActionEvent<T> extends SimpleLiveData<T> {
	private static final String TAG = "ActionEvent";

	@Override
	public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<StateData<T>> observer) {
		super.observe(owner, observer);
		LiveDataHook.hook(this, observer);
	}
}
