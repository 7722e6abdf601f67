/*
 * Wraps one Bill for a list row and returns item_bill as its layout; ItemBillBinding reads the
 * bill through the public data field.
 */
package edu.ralriria.android.order.item;

import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.order.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 账单列表项
 */
public class BillItem extends BaseItem {
    public Bill data;

    public BillItem(Bill data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_bill;
    }
}
