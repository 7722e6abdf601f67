/* Replacement for android.arch.lifecycle:livedata-core 1.1.1 (not served). */
package android.arch.lifecycle;

import android.support.annotation.Nullable;

public interface Observer<T> {
    void onChanged(@Nullable T t);
}
