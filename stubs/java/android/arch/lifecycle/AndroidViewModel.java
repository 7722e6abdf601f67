/* Replacement for android.arch.lifecycle:viewmodel 1.1.1 (not served): a view model that is given the Application. */
package android.arch.lifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

public class AndroidViewModel extends ViewModel {

    private final Application mApplication;

    public AndroidViewModel(@NonNull Application application) {
        mApplication = application;
    }

    /**
     * This returns Application, whereas the library's getApplication is generic and casts to the
     * caller's type.
     */
    @NonNull
    public Application getApplication() {
        return mApplication;
    }
}
