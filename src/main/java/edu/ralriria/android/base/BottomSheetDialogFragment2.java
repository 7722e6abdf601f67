package edu.ralriria.android.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.design.widget.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets; they share a view model with the activity or the fragment that
 * showed them.
 */
public class BottomSheetDialogFragment2 extends BottomSheetDialogFragment {

    /**
     * Gives the same instance the activity and all its other fragments get for cls.
     */
    protected <T extends ViewModel> T bindActivityViewModel(Class<T> cls) {
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    /**
     * Needs a sheet shown from a fragment's child manager, because the parent fragment is its
     * owner.
     */
    protected <T extends ViewModel> T bindParentViewModel(Class<T> cls) {
        return ViewModelProviders.of(getParentFragment()).get(cls);
    }
}
