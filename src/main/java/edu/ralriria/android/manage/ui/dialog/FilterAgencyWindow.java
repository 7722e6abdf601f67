/*
 * Agency filter popup: it lists the agency names held by the CheckViewModel of the given activity,
 * shows the row at the view model's current agency index as selected, and writes the picked row's
 * index back to that view model.
 */
package edu.ralriria.android.manage.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import edu.ralriria.android.common.dialog.ListWindow;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;

import java.util.List;

/**
 * 代理商筛选器
 */
public class FilterAgencyWindow extends ListWindow
{
    private CheckViewModel viewModel;

    @Override
    protected List<String> getItems()
    {
        return viewModel.getAllAgency();
    }

    @Override
    protected boolean getDefSelected(int position)
    {
        return position == viewModel.getCurAgencyIndex();
    }

    @Override
    protected void onSelected(int position)
    {
        viewModel.setCurAgencyIndex(position);
    }

    public FilterAgencyWindow(FragmentActivity activity)
    {
        super(activity);
        // ViewModelProviders.of(activity) returns the one CheckViewModel kept for this activity,
        // so the index written here is the one the activity's fragments read.
        viewModel = ViewModelProviders.of(activity).get(CheckViewModel.class);
    }
}
