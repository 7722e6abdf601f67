/*
 * Wraps one OrderProgress for the item_order_progress layout. On each bind, it fills that layout's
 * nested RecyclerView with one OrderProgressDetailItem per progress step. The inner list is set up
 * once per view and then refilled with the current order's steps every time the row is bound.
 */
package edu.ralriria.android.order.item;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.databinding.ItemOrderProgressBinding;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个订单的报名进度：订单信息加上按时间排列的每一步。
 */
public class OrderProgressItem extends BaseItem {
    public OrderProgress data;

    public OrderProgressItem(OrderProgress data) {
        this.data = data;
    }

    public boolean hasProgress() {
        return ListUtils.isNotEmpty(data.progress);
    }

    @Override
    public void onBinding(ViewDataBinding holder) {
        super.onBinding(holder);
        RecyclerView recyclerView = ((ItemOrderProgressBinding) holder).recyclerView;
        // A recycled row keeps its adapter, so the layout manager and adapter are installed only
        // on the first bind of that view.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // With nested scrolling off, scroll gestures stay with the outer list instead of the
            // inner one.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new BaseAdapter());
        }
        List<OrderProgressDetailItem> items = new ArrayList<>();
        if (hasProgress()) {
            for (int i = 0; i < data.progress.size(); i++) {
                // isLast is true only at the final index; with three steps, only the step at index
                // 2 gets it.
                items.add(new OrderProgressDetailItem(data.progress.get(i), i == data.progress.size() - 1));
            }
        }
        BaseAdapter adapter = (BaseAdapter) recyclerView.getAdapter();
        // The old items are replaced on every bind, so an order with no steps clears rows left
        // over from the previously bound order.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.item_order_progress;
    }
}
