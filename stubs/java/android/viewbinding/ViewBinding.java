/* Replacement for com.android.databinding:viewbinding (not served): ViewDataBinding implements it. */
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
