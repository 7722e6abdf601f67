/*
 * Base view model that ties background work and data-binding notifications to the view model's
 * lifetime. The doTask overloads move each reactive request onto the schedulers from
 * SwitchSchedulers and record its disposable in one CompositeDisposable. clearTask and onCleared
 * clear that container. initEvent passes the value set at construction to a single observer, once.
 * The Observable methods keep a lazily created PropertyChangeRegistry for binding callbacks.
 */
package edu.ralriria.android.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.rx.SimpleTransformer;
import edu.ralriria.android.rx.SwitchSchedulers;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import tech.ralvevan.log.android.LogGather;
import tech.ralvevan.log.android.LogUtil;

public class AbsViewModel extends ViewModel implements Observable {
  protected final String TAG = simpleString();
  private transient PropertyChangeRegistry mCallbacks;
  /**
   * The first observer to attach receives the true set at construction, and hasNotify stops it
   * from being delivered again when the owner restarts. A second observe call while one observer
   * is registered is only logged. An observer attached after the first was removed is registered
   * but never called, because hasNotify stays true.
   */
  private final MutableLiveData<Boolean> initEvent = new MutableLiveData<Boolean>() {
    private boolean hasNotify;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<Boolean> observer) {
      if (!hasObservers()) {
        super.observe(owner, s -> {
          if (!hasNotify) {
            hasNotify = true;
            observer.onChanged(s);
          }
        });
      }else {
        LogUtil.w(AbsViewModel.this.TAG, "allow only one observer to observe.");
      }
    }
  };

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  {
    LogGather.viewModelInit(simpleString());
    // setValue has to run on the main thread, so the view model must be constructed there.
    initEvent.setValue(true);
  }

  @CallSuper
  @Override
  protected void onCleared() {
    LogGather.viewModelClear(simpleString());
    clearTask();
    if (mCallbacks != null) {
      mCallbacks.clear();
    }
  }

  /**
   * clear, unlike dispose, keeps the container usable, so tasks started after clearTask are still
   * tracked.
   */
  protected final void clearTask(){
    compositeDisposable.clear();
  }

  public final void  initEvent(@NonNull LifecycleOwner owner, @NonNull NoNullObserver<Boolean> observer){
    initEvent.observe(owner, observer);
  }

  protected final <T> void doTask(Single<T> request, SimpleObserver<T> observer){
    request.compose(SwitchSchedulers.single())
            .compose(autoDisposable())
            .subscribe(observer);
  }

  protected final <T> void doTask(io.reactivex.Observable<T> request, SimpleObserver<T> observer){
    request.compose(SwitchSchedulers.observable())
            .compose(autoDisposable())
            .subscribe(observer);
  }

  protected final <T> void doTask(Maybe<T> request, SimpleObserver<T> observer){
    request.compose(SwitchSchedulers.maybe())
            .compose(autoDisposable())
            .subscribe(observer);
  }


  /**
   * Flowable work is tracked through the returned subscriber, because the Flowable branch of
   * autoDisposable passes the stream through unchanged.
   */
  protected final <T> void doTask(Flowable<T> request, DisposableSubscriber<T> subscriber) {
    DisposableSubscriber<T> disposableSubscriber = request.compose(SwitchSchedulers.flowable()).subscribeWith(subscriber);
    compositeDisposable.add(disposableSubscriber);
  }

  /**
   * Adds each subscription's disposable at subscribe time, before any result arrives, so clearing
   * cancels requests still in flight.
   */
  protected final <T> SimpleTransformer<T, T> autoDisposable(){
    return new SimpleTransformer<T, T>() {
      @Override
      public SingleSource<T> apply(Single<T> upstream) {
        return upstream.doOnSubscribe(disposable -> {
          compositeDisposable.add(disposable);
        });
      }

      @Override
      public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream.doOnSubscribe(disposable -> {
          compositeDisposable.add(disposable);
        });
      }

      @Override
      public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.doOnSubscribe(disposable -> {
          compositeDisposable.add(disposable);
        });
      }

      @Override
      public Publisher<T> apply(Flowable<T> upstream) {
        return upstream;
      }
    };
  }
  private String simpleString(){
    return getClass().getSimpleName()+"@"+Integer.toHexString(hashCode());
  }

  // region Observable
  @Override
  public final void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    // Only creating the registry is locked; the call on the registry runs after the lock is
    // released.
    synchronized (this) {
      if (mCallbacks == null) {
        mCallbacks = new PropertyChangeRegistry();
      }
    }
    mCallbacks.add(callback);
  }

  @Override
  public final void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.remove(callback);
  }

  public final void notifyChange() {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    // Field id 0 tells binding callbacks that all properties changed.
    mCallbacks.notifyCallbacks(this, 0, null);
  }

  public final void notifyPropertyChanged(int fieldId) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.notifyCallbacks(this, fieldId, null);
  }
  // endregion
}
