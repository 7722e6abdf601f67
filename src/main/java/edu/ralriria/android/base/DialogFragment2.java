package edu.ralriria.android.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * Base of the app's dialogs: view models of the dialog, its activity or the fragment that showed
 * it, a TAG, and the hosting {@link BaseActivity}'s loading indicator.
 */
public class DialogFragment2 extends AppCompatDialogFragment {

    /**
     * The runtime subclass's simple name, so each dialog logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Scoped to this dialog alone; it is not shared with the activity or parent.
     */
    protected <T extends ViewModel> T bindViewModel(Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    protected <T extends ViewModel> T bindActivityViewModel(Class<T> cls) {
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    /**
     * Needs a dialog shown from a fragment's child manager, because the parent fragment is its
     * owner.
     */
    protected <T extends ViewModel> T bindParentViewModel(Class<T> cls) {
        return ViewModelProviders.of(getParentFragment()).get(cls);
    }

    /**
     * Does nothing when the host is not a BaseActivity. It also does nothing once detached,
     * because instanceof on a null activity is false.
     */
    protected void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    /**
     * Same guard as showLoading, so a hide after detach is ignored.
     */
    protected void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
