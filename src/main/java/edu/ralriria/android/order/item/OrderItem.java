/*
 * Wraps an Order for an item_order row and maps its paymentState to an icon resource.
 */
package edu.ralriria.android.order.item;

import android.support.annotation.DrawableRes;

import edu.ralriria.android.entity.Order;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.util.OrderUtil;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 我的订单列表项
 */
public class OrderItem extends BaseItem {
    public Order data;

    public OrderItem(Order data) {
        this.data = data;
    }

    @DrawableRes
    public int type2Icon() {
        // Converts in two steps through OrderUtil, from paymentState to an order type and then
        // from that type to a drawable id; data must be non-null.
        return OrderUtil.type2Icon(OrderUtil.state2Type(data.paymentState));
    }

    @Override
    public int getLayout() {
        return R.layout.item_order;
    }
}
