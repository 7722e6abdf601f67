/* Replacement for android.arch.lifecycle:viewmodel 1.1.1 (not served). */
package android.arch.lifecycle;

public abstract class ViewModel {

    /** Called once when the ViewModelStore holding this model is cleared. */
    protected void onCleared() {
    }
}
