/* Replacement for android.arch.lifecycle:viewmodel 1.1.1 (not served). */
package android.arch.lifecycle;

import android.support.annotation.NonNull;

public interface ViewModelStoreOwner {
    @NonNull
    ViewModelStore getViewModelStore();
}
