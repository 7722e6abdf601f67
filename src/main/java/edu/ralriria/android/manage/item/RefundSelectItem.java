/*
 * Row model for one pending refund detail in the agree dialog; ItemRefundDetailSelectBinding binds
 * both observables two-way.
 */
package edu.ralriria.android.manage.item;

import android.databinding.ObservableBoolean;

import edu.ralriria.android.databinding.ObservableString;
import edu.ralriria.android.entity.CheckRefundDetail;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 同意退款时的一张退款单：是否勾选与输入的退款金额（元）
 */
public class RefundSelectItem extends BaseItem {

    public CheckRefundDetail.Detail data;
    /**
     * Starts false, so every row begins unticked.
     */
    public final ObservableBoolean selectState = new ObservableBoolean();
    public final ObservableString input = new ObservableString();

    public RefundSelectItem(CheckRefundDetail.Detail data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_refund_detail_select;
    }
}
