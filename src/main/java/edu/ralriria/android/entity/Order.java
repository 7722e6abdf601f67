/*
 * Order list row. The JSON key orgDirection fills direction, and createTime is parsed with
 * milliseconds.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Order {

    public long id;
    public String logo;
    public String orgName;
    @JSONField(name="orgDirection")
    public String direction;
    @JSONField(name = "totalAmount")
    public int totalAmount;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date createTime;
    public String paymentState;
    public String applyType;

    /**
     * The numeric id as its decimal string, so 1024 gives "1024".
     */
    public String getOrderNo() {
         /*订单编号*/
        return id + "";
    }

    /**
     * Requires createTime to be non-null.
     */
    public String formatCreateTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTime);
    }

    public String formatApplyType() {
        return TextUtils.equals(applyType, "Preview") ? "试学报名" : "正式报名";
    }
}
