package edu.ralriria.android.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: view models of this fragment, its activity or its parent fragment,
 * a TAG, a self reference, and the hosting {@link BaseActivity}'s loading indicator and
 * full-screen fragments.
 */
public class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected final BaseFragment mThis = this;

    protected <T extends ViewModel> T bindViewModel(Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    protected <T extends ViewModel> T bindActivityViewModel(Class<T> cls) {
        // getActivity() is null while the fragment is not attached.
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    protected <T extends ViewModel> T bindParentViewModel(Class<T> cls) {
        // Only for nested fragments. A top-level fragment has no parent fragment.
        return ViewModelProviders.of(getParentFragment()).get(cls);
    }

    protected void showLoading() {
        // With a host that is not a BaseActivity, the indicator calls do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    protected void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Opens the fragment full-screen over the hosting activity, which must be a BaseActivity.
     */
    protected void openFragment(Fragment fragment) {
        ((BaseActivity) getActivity()).openFragment(fragment);
    }

    /**
     * Acts as the Back key: closes this fragment when it was opened with openFragment.
     */
    protected void performBackPressed() {
        // Back pops the top back-stack entry. That closes this fragment only if it is the topmost
        // one.
        getActivity().onBackPressed();
    }
}
