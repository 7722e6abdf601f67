/*
 * Produces AutoDispose converters that end an Rx subscription when a lifecycle owner or a View
 * reaches the end of its scope. Each method wraps a scope provider in AutoDispose.autoDisposable,
 * and the caller hands the result to the chain's as() operator. The variants differ only in which
 * event ends the subscription: the provider's standard pairing, always ON_DESTROY, a
 * caller-supplied mapping, or the view's own scope.
 */
package edu.ralriria.android.rx;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.LifecycleEndedException;
import com.uber.autodispose.android.ViewScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Function;

/**
 * rx自动注销工具类
 */
public class RxAutoDispose {

    //ON_DESTROY 生命周期
    private static final Function<Lifecycle.Event, Lifecycle.Event> DISPOSE_WHEN_DESTROY =
            lastEvent -> {
                // Receives the last lifecycle event seen at subscription time and returns the
                // event that ends it. Subscribing after create, start or resume always lasts until
                // destroy. Any other last event, such as ON_PAUSE or ON_STOP, throws
                // LifecycleEndedException instead of subscribing.
                switch (lastEvent) {
                    case ON_CREATE:
                    case ON_START:
                    case ON_RESUME:
                        return Lifecycle.Event.ON_DESTROY;
                    default:
                        throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
                }
            };


    /**
     * 默认生命周期
     */
    public static <T> AutoDisposeConverter<T> byDefault(LifecycleOwner provider) {
        // Uses the provider's standard pairing of each event with its opposite, e.g. subscribing
        // in ON_START disposes at ON_STOP and subscribing in ON_RESUME disposes at ON_PAUSE.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(provider));
    }

    /**
     * ON_DESTROY 生命周期
     */
    public static <T> AutoDisposeConverter<T> byDestroy(LifecycleOwner provider) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(provider, DISPOSE_WHEN_DESTROY));
    }

    /**
     * 客制化生命周期
     */
    public static <T> AutoDisposeConverter<T> by(LifecycleOwner provider, Function<Lifecycle.Event, Lifecycle.Event> function) {
        // The function gets the last lifecycle event and returns the one that disposes;
        // DISPOSE_WHEN_DESTROY shows the expected shape.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(provider, function));
    }

    /**
     * View生命周期
     */
    public static <T> AutoDisposeConverter<T> byView(View view) {
        // The scope follows the view's window attachment, so the subscription is disposed when the
        // view detaches.
        return AutoDispose.autoDisposable(ViewScopeProvider.from(view));
    }
}
