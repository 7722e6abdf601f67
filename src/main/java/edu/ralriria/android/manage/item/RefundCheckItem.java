/*
 * Row model for one CheckRefund in the refund list; it turns the refund's time and cause into text
 * and opens the attachment preview on tap.
 */
package edu.ralriria.android.manage.item;

import android.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.CheckRefund;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.databinding.ItemRefundCheckBinding;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

/**
 * 退款申请：时间、原因、说明、附件与处理状态
 */
public class RefundCheckItem extends BaseItem {

    public CheckRefund data;

    public RefundCheckItem(CheckRefund data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.item_refund_check;
    }

    @Override
    public void onBinding(ViewDataBinding holder) {
        super.onBinding(holder);
        // 有附件时点击查看大图
        ((ItemRefundCheckBinding) holder).seeAttach.setOnClickListener(v -> {
            // Without an attachment the tap does nothing. Otherwise the attachment goes to the
            // preview route under the key "data".
            if (data.hasAttach())
                ARouter.getInstance().build(RouterConst.COMMON_PREVIEW).withObject("data", data.getAttach()).navigation();
        });
    }

    public String formatTime() {
        // A null time gives an empty string; otherwise only the date part is shown.
        return data.createTime == null ? "" : TimeUtils.date2String(data.createTime, TimeConstants.YYYY_MM_DD);
    }

    public String formatReason() {
        // The order provider turns the cause code into display text.
        return ProviderManager.getOrderProvider().getRefundReason(data.cause);
    }
}
