/*
 * Shows enrolment progress entries in one unpaged list. The order id is read once from the "one"
 * long extra, defaulting to 0, and captured by the refresh callback. That id decides between a
 * single-order request and the full list. Results on progressLiveData are turned into
 * OrderProgressItem rows that replace the list each time.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.item.OrderProgressItem;
import edu.ralriria.android.order.viewmodel.OrderProgressViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名进度：带订单编号（"one"）时只看该订单，否则看全部订单
 */
@Route(path = RouterConst.ORDER_PROGRESS)
public class OrderProgressActivity extends BaseTitleActivity {
    private CommonRecyclerView recyclerView;
    private OrderProgressViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default 0 means "no order given" and selects the full list below.
        long orderId = getIntent().getLongExtra("one", 0);
        viewModel = bindViewModel(OrderProgressViewModel.class);
        recyclerView = new CommonRecyclerView(this);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.order_bg));
        setContentView(recyclerView);

        recyclerView.setEventListener(new SimpleEventListener() {
            @Override
            public void onRefreshData() {
                // Example: one=42 loads only order 42's progress, while a missing extra (0) or a
                // negative id loads every order's progress.
                if (orderId > 0) {
                    viewModel.getData(orderId);
                } else {
                    viewModel.getDataList();
                }
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                // Retrying after an error or an empty state simply repeats the same refresh
                // request.
                recyclerView.requestRefresh();
            }
        });

        viewModel.progressLiveData.observe(this, r -> {
            if (r.isSucceed()) {
                if (ListUtils.isNotEmpty(r.data())) {
                    List<OrderProgressItem> items = new ArrayList<>();
                    for (OrderProgress progress : r.data()) {
                        items.add(new OrderProgressItem(progress));
                    }
                    // setItems replaces the rows rather than adding to them, because each refresh
                    // returns the complete result.
                    recyclerView.setItems(items);
                    // 进度不分页
                    recyclerView.setEnableLoadmore(false);
                } else {
                    // The load-more flag is always false here, since this screen only ever does a
                    // refresh.
                    RvHelper.handleEmpty(recyclerView, false);
                }
            } else {
                RvHelper.handleError(recyclerView, false, r.getThrowableMsg());
            }
        });
        // This kicks off the first request through onRefreshData once the listener and observer
        // are set.
        recyclerView.requestRefresh();
    }
}
