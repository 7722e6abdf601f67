/*
 * Provides one shared transformer that subscribes upstream work on RxJava's io scheduler and
 * delivers results on Android's main thread. It covers Single, Observable, Maybe and Flowable. The
 * four public methods return that same instance cast to the needed type, so no new object is made
 * per call.
 */
package edu.ralriria.android.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Work on the io scheduler, results on the main thread.
 */
public class SwitchSchedulers {

    /**
     * One instance can serve every element type because it never touches the items. Since single()
     * and the others return it as each transformer interface, SimpleTransformer must implement all
     * four.
     */
    private static final SimpleTransformer<Object, Object> IO_MAIN = new SimpleTransformer<Object, Object>() {
        @Override
        public MaybeSource<Object> apply(Maybe<Object> upstream) {
            // subscribeOn decides where the upstream work runs, and observeOn moves every later
            // emission, and the operators after it, onto the main thread.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public SingleSource<Object> apply(Single<Object> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<Object> apply(Flowable<Object> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<Object> apply(Observable<Object> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    private static <T> SimpleTransformer<T, T> ioMain() {
        // Java will not cast SimpleTransformer<Object, Object> straight to <T, T>, so the cast
        // goes through a wildcard type. It holds because the transformer ignores the element type.
        return (SimpleTransformer<T, T>) (SimpleTransformer<?, ?>) IO_MAIN;
    }

    /**
     * Intended for compose, e.g. single.compose(SwitchSchedulers.single()); the other three work
     * the same way for their types.
     */
    public static <T> SingleTransformer<T, T> single() {
        return ioMain();
    }

    public static <T> ObservableTransformer<T, T> observable() {
        return ioMain();
    }

    public static <T> MaybeTransformer<T, T> maybe() {
        return ioMain();
    }

    public static <T> FlowableTransformer<T, T> flowable() {
        return ioMain();
    }
}
