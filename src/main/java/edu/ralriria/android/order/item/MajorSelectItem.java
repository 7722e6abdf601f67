/*
 * Wraps an AgencyMajor for a selectable row with mutable selected and isTryLearn flags, which
 * ItemMajorSelectBinding reads on every pass.
 */
package edu.ralriria.android.order.item;

import edu.ralriria.android.entity.AgencyMajor;
import edu.ralriria.android.order.R;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 报名方向选项：选中状态由报名窗口维护，isTryLearn 为真时显示试学费。
 */
public class MajorSelectItem extends BaseItem {
    public AgencyMajor data;
    public boolean selected;
    public boolean isTryLearn;

    public MajorSelectItem(AgencyMajor data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Notifies after the write; setting the field directly skips the notification.
        notifyChange();
    }

    @Override
    public int getLayout() {
        return R.layout.item_major_select;
    }
}
