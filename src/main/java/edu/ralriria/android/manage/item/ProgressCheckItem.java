/*
 * Row model for one CheckOrder in the progress list. Two observable flags hold the tick and the
 * expanded state, and the format methods turn the order's raw fields into display text through
 * OrderUtil.
 */
package edu.ralriria.android.manage.item;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;

import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.databinding.ItemProgressCheckBinding;
import edu.ralriria.android.manage.util.OrderUtil;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 报名进度单：审核模式下可勾选，箭头展开学生详情
 */
public class ProgressCheckItem extends BaseItem {

    public CheckOrder data;
    public final ObservableBoolean ifSelect = new ObservableBoolean();// 是否勾选
    public final ObservableBoolean contentState = new ObservableBoolean();// 详情是否展开

    public ProgressCheckItem(CheckOrder data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_progress_check;
    }

    @Override
    public void onBinding(ViewDataBinding holder) {
        // Each bind replaces the arrow's click listener. A tap flips contentState, so the expanded
        // state is kept on the item rather than on the view.
        super.onBinding(holder);
        ((ItemProgressCheckBinding) holder).visibleSwitch.setOnClickListener(v -> contentState.set(!contentState.get()));
    }

    /**
     * Only a row in select mode can be ticked, so a tap outside review mode leaves no hidden
     * selection behind to be sent later.
     */
    public void changeSelectState() {
        if (data.selectMode) {
            ifSelect.set(!ifSelect.get());
        }
    }

    public String formatGender() {
        return OrderUtil.formatGender(data.gender);
    }

    public String formatProgress() {
        return OrderUtil.formatProgress(data.orderState);
    }

    public String formatDate() {
        // A null creation time gives an empty string instead of reaching OrderUtil.
        return data.createTime == null ? "" : OrderUtil.formatDate(data.createTime);
    }

    public String formatPaymentType() {
        return OrderUtil.formatPaymentType(data.paymentType);
    }

    public String formatApplyType() {
        return OrderUtil.formatApplyType(data.applyType);
    }

    /**
     * School, then grade and class when set: "北京市第一中学 3级2班".
     */
    public String formatSchool() {
        StringBuilder builder = new StringBuilder(data.school == null ? "" : data.school);
        // A zero or negative grade or class is left out. The class follows with no space, so with
        // no grade it sits right after the school: school "X", grade 0, class 2 gives "X2班".
        if (data.grade > 0) {
            builder.append(' ').append(data.grade).append("级");
        }
        if (data.clazz > 0) {
            builder.append(data.clazz).append("班");
        }
        return builder.toString();
    }
}
