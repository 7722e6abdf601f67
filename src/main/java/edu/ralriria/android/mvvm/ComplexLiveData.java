package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.annotation.NonNull;

import edu.ralriria.android.pojo.ComplexData;

/**
 * LiveData carrying data plus page index and load-more flag for paged lists.
 */
public class ComplexLiveData<T> extends MutableLiveData<ComplexData<T>> {
  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<ComplexData<T>> observer) {
    super.observe(owner, observer);
  }

  public void setData(T data, int page, boolean isMore){
    // On the main thread the current holder is reused and changed in place, so observers see the
    // same instance; off it a new holder is posted, so none is changed under the main thread.
    ComplexData<T> tComplexData = getValue();
    if (tComplexData == null || !isMainThread()) {
      tComplexData = new ComplexData<>();
    }
    tComplexData.setData(data);
    tComplexData.setPageIndex(page);
    tComplexData.setLoadMore(isMore);
    tComplexData.setThrowable(null);
    // setValue off the main thread throws; postValue may merge quick updates, keeping only the
    // last one.
    if (isMainThread()) {
      setValue(tComplexData);
    }else {
      postValue(tComplexData);
    }
  }

  public T getData(){
    if (getValue() == null) {
      return null;
    }
    return getValue().data();
  }

  /**
   * Clears the data so observers can tell an error by a null data value and a set throwable.
   */
  public void setError(Throwable throwable, int page, boolean isMore){
    ComplexData<T> tComplexData = getValue();
    if (tComplexData == null || !isMainThread()) {
      tComplexData = new ComplexData<>();
    }
    tComplexData.setThrowable(throwable);

    tComplexData.setData(null);
    tComplexData.setPageIndex(page);
    tComplexData.setLoadMore(isMore);

    if (isMainThread()) {
      setValue(tComplexData);
    }else {
      postValue(tComplexData);
    }
  }

  private boolean isMainThread(){
    return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
  }
}
