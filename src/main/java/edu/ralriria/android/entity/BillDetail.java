/*
 * Detail of a single bill, with its provider, payment channel, order id and display helpers.
 * operateTime is parsed into chargeTime with milliseconds.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDetail {
    public String providerId;
    @JSONField(name = "billType")
    public String billType;
    public String description;
    public String channelName;
    @JSONField(name = "operateTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date chargeTime;
    public int amount;
    public String logo;
    public String orgName;
    public String applyType;
    public String orderId;

    /**
     * Treats every billType except exactly Pay as a refund, including a null or unknown billType.
     */
    public boolean isRefund() {
        return !TextUtils.equals(billType, "Pay");
    }

    /**
     * Preview gives 试学报名 and anything else gives 正式报名, without the brackets that Bill adds.
     */
    public String formatApplyType() {
        return TextUtils.equals(applyType, "Preview") ? "试学报名" : "正式报名";
    }

    /**
     * Returns an empty string when chargeTime is null.
     */
    public String formatCreateTime() {
        return chargeTime == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(chargeTime);
    }
}
