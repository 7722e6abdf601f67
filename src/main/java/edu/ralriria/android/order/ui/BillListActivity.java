/*
 * Shows the user's bills as a paged list filtered by a three-tab strip. Selecting a tab stores its
 * billType and asks the list to refresh. The list's refresh and load-more callbacks pass that
 * billType to the view model, and each listLiveData result becomes BillItem rows, an empty state
 * or an error. Tapping a row routes to the payment detail screen with the bill's id.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.BillItem;
import edu.ralriria.android.order.viewmodel.BillListViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单：全部、支付、退款三类分页列表，点击进入账单详情
 */
@Route(path = RouterConst.ORDER_BILL_LIST)
public class BillListActivity extends BaseTitleActivity {
    private static final String[] TITLES = {"全部", "支付", "退款"};
    /**
     * Runs parallel to TITLES by index; the first tab passes null as billType, which is also the
     * field's initial value.
     */
    private static final String[] BILL_TYPES = {null, "Pay", "Refund"};

    private CommonRecyclerView recyclerView;
    private BillListViewModel viewModel;
    private String billType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(BillListViewModel.class);

        TabLayout tabLayout = new TabLayout(this);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is added after the tabs, so the first tab becoming selected does not fire
        // it; this matters because recyclerView is assigned only further down.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // billType must be set before the refresh so the list callbacks read the new
                // filter.
                billType = BILL_TYPES[tab.getPosition()];
                recyclerView.requestRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        recyclerView = new CommonRecyclerView(this);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.order_bg));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabLayout);
        content.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        recyclerView.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {
                // Passing false here and true in onLoadMoreData is the only difference between the
                // two requests.
                viewModel.getData(false, billType);
            }

            @Override
            public void onLoadMoreData() {
                viewModel.getData(true, billType);
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                // isEmpty is ignored, so both the empty view and the error view retry with a full
                // refresh.
                recyclerView.requestRefresh();
            }

            @Override
            public void onItemClick(BaseAdapter adapter, int position) {
                BillItem item = adapter.getItem(position);
                // Passes the bill id under the extra key one to the ORDER_PAY_DETAIL route.
                ARouter.getInstance().build(RouterConst.ORDER_PAY_DETAIL).withString("one", item.data.id).navigation();
            }
        });

        viewModel.listLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                if (ListUtils.isNotEmpty(data.data())) {
                    List<BillItem> items = new ArrayList<>();
                    for (Bill bill : data.data()) {
                        items.add(new BillItem(bill));
                    }
                    // Passes isLoadMore on so the list can tell a next page from a first page.
                    recyclerView.addItems(data.isLoadMore(), items);
                } else {
                    // Empty results and failures also carry isLoadMore, so RvHelper can treat
                    // first-page and later-page cases differently.
                    RvHelper.handleEmpty(recyclerView, data.isLoadMore());
                }
            } else {
                RvHelper.handleError(recyclerView, data.isLoadMore(), data.getThrowableMsg());
            }
        });
        // Starts the initial load for the default tab, whose billType is null.
        recyclerView.requestRefresh();
    }
}
