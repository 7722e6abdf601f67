/*
 * Exposes one final ActionEvent of Integer values as this view model's only state.
 */
package edu.ralriria.android.common.viewmodel;

import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ActionEvent;

/**
 * ShareDialog Fragment ShareViewModel
 *
 */
public class ShareViewModel extends AbsViewModel {

    public final ActionEvent<Integer> targetEvent = new ActionEvent<>();
}
