/*
 * Turns blocking work into Rx sources that run it on the io scheduler and deliver results on the
 * Android main thread. fromNone and fromBool print any error and then swallow it, ending as a
 * normal completion or as false. fromAny passes errors to the subscriber.
 */
package edu.ralriria.android.rx;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class RxAsyncCreator {

    public static Completable fromNone(Action action) {
        return Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete(throwable -> {
                    // Returning true from this predicate turns every error into a plain
                    // completion, so the subscriber's error path never runs.
                    throwable.printStackTrace();
                    return true;
                });
    }

    public static Single<Boolean> fromBool(Callable<Boolean> callable) {
        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    // A thrown exception and a callable that returns false both end as false, so
                    // the caller cannot tell them apart.
                    throwable.printStackTrace();
                    return false;
                });
    }

    public static <T> Single<T> fromAny(Callable<T> callable) {
        // There is no error handler, so an exception, or a null returned by the callable (which
        // fromCallable rejects), reaches the subscriber's onError on the main thread.
        return Single.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
