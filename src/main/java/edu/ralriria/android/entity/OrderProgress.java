/*
 * Order progress timeline: order summary fields plus a list of steps, each with its operateTime
 * and the payment and order state at that step. Both timestamps are parsed with milliseconds.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderProgress {

    public String orderId;
    public String paymentType;
    public String applyType;
    public String orgName;
    @JSONField(name = "orgDirection")
    public String direction;
    public String logo;
    public int realAmount;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date createTime;
    public List<Progress> progress;

    public static class Progress {
        @JSONField(name = "operateTime", format = "yyyy-MM-dd HH:mm:ss SSS")
        public Date operateTime;
        public String paymentState;
        public String orderState;
    }

    /**
     * Requires createTime to be non-null.
     */
    public String formatCreateTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTime);
    }

    /**
     * Preview gives 试学报名, and any other applyType gives 正式报名.
     */
    public String formatApplyType() {
        return TextUtils.equals(applyType, "Preview") ? "试学报名" : "正式报名";
    }


}
