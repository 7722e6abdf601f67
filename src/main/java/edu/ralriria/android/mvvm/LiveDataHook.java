/*
 * Uses reflection on LiveData's private fields to mark one registered observer as up to date. It
 * finds the observer's wrapper in mObservers and copies the LiveData's mVersion into the wrapper's
 * mLastVersion. LiveData delivers only when an observer's last version is below the current one,
 * so the held value is not replayed. Any failure is logged and leaves the observer unchanged.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import tech.ralvevan.log.android.L2F;

public class LiveDataHook {
  @SuppressWarnings({"unchecked"})
  public static void  hook(LiveData<?> mLiveData, @NonNull Observer<?> observerParent){
    try {
      Class<LiveData> liveDataClass = LiveData.class;

      Field mObserversField = liveDataClass.getDeclaredField("mObservers");
      mObserversField.setAccessible(true);
      // 获取mObservers 对象
      Object mObserversObject = mObserversField.get(mLiveData);
      Class<?> mObserversClass = mObserversObject.getClass();
      // 获取mObservers的get方法
      Method get = mObserversClass.getDeclaredMethod("get", Object.class);
      get.setAccessible(true);
      Object observerWrapEntry = get.invoke(mObserversObject, observerParent);
      Object observerWrapper = null;
      if (observerWrapEntry instanceof Map.Entry) {
        observerWrapper = ((Map.Entry) observerWrapEntry).getValue();
      }
      if (observerWrapper == null) {
        throw new NullPointerException("Wrapper can not be bull!");
      }
      // mLastVersion is declared on the wrapper's parent class, so the lookup starts from the
      // superclass of the concrete wrapper.
      Class<?> supperClass = observerWrapper.getClass().getSuperclass();
      Field mLastVersionField = supperClass.getDeclaredField("mLastVersion");
      mLastVersionField.setAccessible(true);
      Field mVersionField = liveDataClass.getDeclaredField("mVersion");
      mVersionField.setAccessible(true);
      Object mVersionFieldObject = mVersionField.get(mLiveData);
      mLastVersionField.set(observerWrapper, mVersionFieldObject);
    }catch (Throwable e){
      L2F.printErrStackTrace("LiveDataHook", e, e.getMessage());
    }

  }
}
