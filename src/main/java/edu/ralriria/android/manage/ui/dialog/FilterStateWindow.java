/*
 * State filter popup: it lists the check-state names from OrderStateUtil and shows the row at the
 * view model's current state index as selected. A pick stores its position as the new state index,
 * so list position and state index must stay aligned; for example, picking row 2 calls
 * setCurStateIndex(2).
 */
package edu.ralriria.android.manage.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import edu.ralriria.android.common.dialog.ListWindow;
import edu.ralriria.android.manage.util.OrderStateUtil;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;

import java.util.List;

/**
 * 状态筛选器
 */
public class FilterStateWindow extends ListWindow
{
    private CheckViewModel viewModel;

    @Override
    protected List<String> getItems()
    {
        return OrderStateUtil.getCheckStateNames();
    }

    @Override
    protected boolean getDefSelected(int position)
    {
        return position == viewModel.getCurStateIndex();
    }

    @Override
    protected void onSelected(int position)
    {
        viewModel.setCurStateIndex(position);
    }

    public FilterStateWindow(FragmentActivity activity)
    {
        super(activity);
        // The CheckViewModel instance kept for this activity, shared with the activity's
        // fragments, which read the state index from it.
        viewModel = ViewModelProviders.of(activity).get(CheckViewModel.class);
    }
}
