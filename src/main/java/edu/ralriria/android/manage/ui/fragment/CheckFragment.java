/*
 * Refund-check list page. It is a paged CommonRecyclerView: refresh and load-more call the view
 * model's getCheckRefundList, the results become RefundCheckItem rows, and tapping a row opens the
 * refund check screen for that order. The static factory picks the fragment class by page type, so
 * this one entry point also yields the progress-check and progress-search pages. A result with
 * request code 1 and RESULT_OK requests a refresh of the list.
 */
package edu.ralriria.android.manage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.entity.CheckRefund;
import edu.ralriria.android.manage.item.RefundCheckItem;
import edu.ralriria.android.manage.ui.RefundCheckActivity;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

public class CheckFragment extends BaseFragment
{
    /**
     * Any type other than 0 or 1 is treated as 2. For example, newInstance(5) returns a
     * CheckFragment whose "one" argument is 2, while 0 and 1 give the two progress fragments.
     */
    public static Fragment newInstance(int pageType)
    {
        if (pageType == 0)
            pageType = 0;
        else if (pageType == 1)
            pageType = 1;
        else
            pageType = 2;
        Fragment fragment;
        if (pageType == 0)
            fragment = new ProgressCheckFragment();
        else if (pageType == 1)
            fragment = new ProgressSearchFragment();
        else
            fragment = new CheckFragment();
        Bundle args = new Bundle();
        args.putInt("one", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    private CommonRecyclerView refreshLayout;// 子类也即进度搜索与退款列表的模板layout
    private CheckViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(CheckViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return new CommonRecyclerView(getContext());
    }

    /**
     * This casts the root view made in onCreateView, so an override of onCreateView must still
     * return a CommonRecyclerView or override this as well.
     */
    @NonNull
    protected CommonRecyclerView getRefreshLayout()
    {
        return (CommonRecyclerView) getView();
    }

    protected final CheckViewModel getViewModel()
    {
        return viewModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The event listener and the LiveData observer are attached before the first refresh is
        // requested, so the load it starts has both a handler and a receiver.
        refreshLayout = getRefreshLayout();
        initUI();
        initViewModel();
        refreshLayout.requestRefresh();
    }

    private void initUI()
    {
        refreshLayout.setEventListener(new SimpleEventListener()
        {
            @Override
            public void onRefreshData()
            {
                // The boolean marks a load-more request (true) against a fresh load (false).
                viewModel.getCheckRefundList(false);
            }

            @Override
            public void onLoadMoreData()
            {
                viewModel.getCheckRefundList(true);
            }

            @Override
            public void onErrorClick(boolean isEmpty)
            {
                refreshLayout.requestRefresh();
            }

            @Override
            public void onItemClick(BaseAdapter adapter, int position)
            {
                BaseItem item = adapter.getItem(position);
                // Only RefundCheckItem rows react; a tap on any other kind of item does nothing.
                if (item instanceof RefundCheckItem)
                    RefundCheckActivity.launch(mThis, ((RefundCheckItem) item).data.orderId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            refreshLayout.requestRefresh();
    }

    private void initViewModel()
    {
        // The observer is tied to the view's lifecycle, so it is removed with the view and not
        // doubled when the view is recreated.
        viewModel.refundLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data.isSucceed())
            {
                // A non-empty page goes to addItems with isLoadMore, which decides between
                // appending and replacing. An empty page or a failure goes to RvHelper with the
                // same flag.
                if (ListUtils.isNotEmpty(data.data()))
                {
                    List<BaseAdapter.IItem> items = new ArrayList<>();
                    for (CheckRefund refund : data.data())
                        items.add(new RefundCheckItem(refund));
                    refreshLayout.addItems(data.isLoadMore(), items);
                }
                else
                    RvHelper.handleEmpty(refreshLayout, data.isLoadMore());
            }
            else
                RvHelper.handleError(refreshLayout, data.isLoadMore(), data.getThrowableMsg());
        });
    }
}
