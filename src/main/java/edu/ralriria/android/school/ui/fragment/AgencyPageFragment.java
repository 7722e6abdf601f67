/*
 * One page of the agency pager, listing the agencies for the direction at its position. The
 * position comes from the "one" argument, and the view model is shared with the parent fragment. A
 * load goes through the list's requestRefresh, whose refresh callback asks the view model for
 * agencyList of this position. The result arrives on the shared agencyLiveData, and the page keeps
 * only results whose agency index matches its position. The first load runs once, triggered either
 * by a selected event for this position or, at view creation, by this page being the current
 * index. Later reloads come from refresh events for this position or from tapping the error view.
 */
package edu.ralriria.android.school.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.school.item.AgencyItem;
import edu.ralriria.android.school.viewmodel.AgencyListViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

import tech.ralvevan.log.android.LogUtil;

@Route(path = RouterConst.SCHOOL_AGENCY_PAGE)
public class AgencyPageFragment extends BaseFragment
{
    private CommonRecyclerView      recyclerView;
    private AgencyListViewModel     viewModel;
    /**
     * Defaults to 0 when the fragment has no arguments.
     */
    private int                     position;
    /**
     * Set by whichever of the two first-load paths runs first, so the initial load happens only
     * once per fragment instance.
     */
    private boolean                 initialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Shares the parent's instance, so every page sees the same agencyLiveData, current index
        // and events.
        viewModel = bindParentViewModel(AgencyListViewModel.class);
        if (getArguments() != null)
            position = getArguments().getInt("one");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        recyclerView = new CommonRecyclerView(getContext());
        // Transparent 12dp dividers, including one after the last item, act as spacing between
        // cards.
        recyclerView.getRecyclerView()
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(Color.TRANSPARENT)
                        .size(ViewKnife.dip2px(12))
                        .showLastDivider()
                        .build());
        recyclerView.setEventListener(new SimpleEventListener()
        {
            @Override
            public void onItemClick(BaseAdapter adapter, int position)
            {
                // The agency id is a string, passed under the key "one".
                AgencyItem item = (AgencyItem) adapter.getItem(position);
                ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_DETAIL)
                        .withString("one", item.data.id)
                        .navigation();
            }

            @Override
            public void onErrorClick(boolean isEmpty)
            {
                recyclerView.requestRefresh();
            }

            @Override
            public void onRefreshData()
            {
                // Here position is the page field, because the click parameter of the same name
                // exists only inside onItemClick.
                viewModel.agencyList(position);
            }

            @Override
            public void onLoadMoreData()
            {
            }
        });

        // Pages have no paging, so load-more is off and onLoadMoreData does nothing.
        recyclerView.setEnableLoadmore(false);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        viewModel.agencyLiveData.observe(this, result ->
        {
            // All pages observe the same agency result, so only the page it was requested for
            // takes it.
            if (viewModel.getAgencyIndex() != position) return;

            if (result.isSucceed())
            {
                if (ListUtils.isNotEmpty(result.data()))
                {
                    List items = new ArrayList<>();
                    for (Agency agency : result.data()) items.add(new AgencyItem(agency));

                    recyclerView.setItems(items);
                }
                else
                {
                    // A successful result with no agencies shows the list's empty view.
                    RvHelper.handleEmpty(recyclerView, false);
                }
            }
            else
            {
                RvHelper.handleError(recyclerView, false, result.getThrowableMsg());
            }

            // Load-more is switched off again after every result, whichever branch ran.
            recyclerView.setEnableLoadmore(false);
        });

        viewModel.requestRefreshEvent.observe(this, data ->
        {
            // A refresh event carries a page index, and only the page at that index reloads.
            if (data.isSucceed() && position == data.data())
                recyclerView.requestRefresh();
        });

        viewModel.selectedEvent.observe(this, data ->
        {
            if (data.isSucceed() && position == data.data())
            {
                // Only the first selection loads data; later selections keep the list as it is.
                if (initialized) return;
                LogUtil.d(TAG, "initialized by selected: "  + position);
                initialized = true;
                recyclerView.requestRefresh();
            }
        });

        // 兜底，万一此时viewPager 第一次打开默认定位就是该页面, 那先前的 onPageSelected() 就调用不到
        if (viewModel.getCurIndex() == position)
        {
            // Both this path and the selected event set initialized, so a page that is current at
            // creation does not load a second time when its selected event arrives.
            LogUtil.d(TAG, "initialized by self: "  + position);
            initialized = true;
            recyclerView.requestRefresh();
        }
    }
}
