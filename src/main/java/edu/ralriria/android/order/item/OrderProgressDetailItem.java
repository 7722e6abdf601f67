/*
 * Wraps one progress step for the item_progress_detail layout and turns its operateTime and
 * orderState into display strings; the owning list sets isLast.
 */
package edu.ralriria.android.order.item;

import edu.ralriria.android.entity.OrderProgress;
import edu.ralriria.android.order.R;
import edu.ralriria.android.order.util.OrderUtil;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.text.SimpleDateFormat;

/**
 * 报名进度中的一步；最后一步不画连接线。
 */
public class OrderProgressDetailItem extends BaseItem {
    public OrderProgress.Progress data;
    public boolean isLast;

    public OrderProgressDetailItem(OrderProgress.Progress data, boolean isLast) {
        this.data = data;
        this.isLast = isLast;
    }

    public String formatDate() {
        // A null time gives an empty string; a new formatter is made on each call and uses the
        // default locale and time zone.
        return data.operateTime == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(data.operateTime);
    }

    public String formatTime() {
        // Follows the same null rule as formatDate and shows 24-hour hours and minutes.
        return data.operateTime == null ? "" : new SimpleDateFormat("HH:mm").format(data.operateTime);
    }

    public String formatProgress() {
        return OrderUtil.progress2String(data.orderState);
    }

    @Override
    public int getLayout() {
        return R.layout.item_progress_detail;
    }
}
