/*
 * Observer that forwards every onChanged value, null included, to onNotify, which implementers
 * supply.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public interface NoNullObserver<T> extends Observer<T> {
  @Override
  default void onChanged(@Nullable T t){
    onNotify(t);
  }

  void onNotify(T t);
}
