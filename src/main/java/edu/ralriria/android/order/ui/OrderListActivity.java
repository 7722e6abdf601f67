/*
 * Shows the user's orders as a paged list on a CommonRecyclerView built in code rather than from a
 * layout. Refresh and load-more callbacks call getData with false or true. Each page comes back on
 * listLiveData with its isLoadMore flag. The observer wraps each Order in an OrderItem and hands
 * the batch to the list with that same flag. Empty and failed pages go to RvHelper, and tapping a
 * row opens the order detail screen.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Order;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.OrderItem;
import edu.ralriria.android.order.viewmodel.OrderListViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：分页列表，点击进入订单详情
 */
@Route(path = RouterConst.ORDER_LIST)
public class OrderListActivity extends BaseTitleActivity {
    private CommonRecyclerView recyclerView;
    private OrderListViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(OrderListViewModel.class);
        recyclerView = new CommonRecyclerView(this);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.order_bg));
        setContentView(recyclerView);

        recyclerView.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {
                // false asks for the first page again, so the view model restarts its paging.
                viewModel.getData(false);
            }

            @Override
            public void onLoadMoreData() {
                viewModel.getData(true);
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                // A retry from the error or empty state always goes through the refresh path,
                // never load-more.
                recyclerView.requestRefresh();
            }

            @Override
            public void onItemClick(BaseAdapter adapter, int position) {
                OrderItem item = adapter.getItem(position);
                // The order's id goes as a long extra, which matches OrderActivity's
                // getLongExtra("one", 0).
                ARouter.getInstance().build(RouterConst.ORDER_DETAIL).withLong("one", item.data.id).navigation();
            }
        });

        viewModel.listLiveData.observe(this, data -> {
            if (data.isSucceed()) {
                // An empty page is not treated as a failure. It goes to handleEmpty with the
                // load-more flag, so an empty first page and the end of paging can be told apart.
                if (ListUtils.isNotEmpty(data.data())) {
                    List<OrderItem> items = new ArrayList<>();
                    for (Order order : data.data()) {
                        items.add(new OrderItem(order));
                    }
                    // The load-more flag is passed through unchanged, so items from a refresh and
                    // from a later page are handled differently by the list.
                    recyclerView.addItems(data.isLoadMore(), items);
                } else {
                    RvHelper.handleEmpty(recyclerView, data.isLoadMore());
                }
            } else {
                // A failure also carries the load-more flag, so a failed later page is handled
                // differently from a failed first load.
                RvHelper.handleError(recyclerView, data.isLoadMore(), data.getThrowableMsg());
            }
        });
        // This starts the first load through onRefreshData, i.e. getData(false), after the
        // listener and observer are both in place.
        recyclerView.requestRefresh();
    }
}
