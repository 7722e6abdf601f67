/*
 * A popup list of sort options whose labels come from SortType.NAMES. Each position maps to the
 * sort type at the same index in SortType.TYPES, so the two arrays must be parallel. The row whose
 * type equals the view model's current sort type is preselected. Choosing a row sends that type to
 * the fragment-scoped view model.
 */
package edu.ralriria.android.school.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import edu.ralriria.android.common.dialog.ListWindow;
import edu.ralriria.android.school.constant.SortType;
import edu.ralriria.android.school.viewmodel.AgencyListViewModel;

import java.util.Arrays;
import java.util.List;

public class AgencySortWindow extends ListWindow
{
    private AgencyListViewModel viewModel;

    @Override
    protected List<String> getItems()
    {
        return Arrays.asList(SortType.NAMES);
    }

    @Override
    protected boolean getDefSelected(int position)
    {
        return TextUtils.equals(viewModel.getCurSortType(), SortType.TYPES[position]);
    }

    @Override
    protected void onSelected(int position)
    {
        viewModel.agencyListBySort(SortType.TYPES[position]);
    }

    public AgencySortWindow(Fragment fragment)
    {
        super(fragment.getContext());

        this.viewModel = ViewModelProviders.of(fragment).get(AgencyListViewModel.class);
    }
}
