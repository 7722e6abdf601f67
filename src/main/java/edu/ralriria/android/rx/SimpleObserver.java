/*
 * One observer that can subscribe to a Flowable, Observable, Single, Maybe or Completable, sending
 * every success path to onSucceed and every error to onFailure. Subclasses implement onSucceed and
 * may override onStart or either onFailure overload; the two-argument overload falls through to
 * the one-argument one by default. Because hasNextOrSuccess is set, onComplete calls
 * onSucceed(null) only when no item arrived, e.g. for a Completable or an empty Maybe. The flag is
 * never cleared, so an instance is meant for a single subscription.
 */
package edu.ralriria.android.rx;

import edu.ralriria.android.utils.NetUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * rx订阅器
 */
public abstract class SimpleObserver<T> implements Subscriber<T>,
        SingleObserver<T>, Observer<T>, CompletableObserver, MaybeObserver<T> {
    private boolean hasNextOrSuccess;//是否已收到onNext或onSuccess

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer has no way to cancel its own subscription.
        onStart();
    }

    @Override
    public final void onSuccess(T t) {
        hasNextOrSuccess = true;
        onSucceed(t);
    }

    @Override
    public void onSubscribe(Subscription s) {
        onStart();
        // A Flowable emits only what is requested, so every item is asked for.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(T t) {
        hasNextOrSuccess = true;
        // An exception thrown by onSucceed for a streamed item is sent to onFailure instead of
        // escaping into the source; onSuccess has no such catch.
        try {
            onSucceed(t);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        // netUnavailable is read when the error arrives, so it reflects connectivity at that
        // moment rather than what caused the error.
        onFailure(!NetUtils.isNetConnected(), e);
    }

    @Override
    public final void onComplete() {
        if (!hasNextOrSuccess) {//避免onNext里面抛异常和onComplete,导致onSucceed重复调用
            onSucceed(null);
        }
    }

    /**
     * 订阅成功回调
     *
     * @param t 返回数据
     */
    protected abstract void onSucceed(T t);

    /**
     * 订阅失败回调
     *
     * @param netUnavailable 网络是否不可用
     * @param throwable      异常信息
     */
    protected void onFailure(boolean netUnavailable, Throwable throwable) {
        onFailure(throwable);
    }

    /**
     * 订阅失败回调
     * 优先调用onFailure(boolean netUnavailable, Throwable throwable)
     *
     * @param throwable 异常信息
     */
    protected void onFailure(Throwable throwable) {
    }

    /**
     * 订阅开始回调
     */
    protected void onStart() {
    }
}
