/* Replacement for android.arch.core:common 1.1 (not served): the function livedata's Transformations take. */
package android.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
