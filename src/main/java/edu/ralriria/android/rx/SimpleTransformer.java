/*
 * Abstract base that is a Maybe, Single, Flowable and Observable transformer from U to D at once,
 * so subclasses must implement all four apply methods.
 */
package edu.ralriria.android.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public abstract class SimpleTransformer<U, D> implements
        MaybeTransformer<U, D>, SingleTransformer<U, D>,
        FlowableTransformer<U, D>, ObservableTransformer<U, D> {
}
