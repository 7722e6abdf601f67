/*
 * Full detail of one order, with its agency data. The JSON key id fills orderNo, idNum fills
 * userIdCardNo, class fills clazz and orgVerified fills isOfficial. Helpers turn the applyType,
 * paymentType and gender codes into display text.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetail {

    @JSONField(name = "id")
    public String orderNo;
    public String userRealName;
    @JSONField(name = "idNum")
    public String userIdCardNo;
    public String paymentType;
    public String paymentState;
    public String applyType;
    public String gender;
    public String school;
    @JSONField(name = "class")
    public int clazz;
    public int grade;
    public int realAmount;
    public int refundAmount;
    public int totalAmount;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date createTime;
    public String orderState;

    /*机构信息*/
    @JSONField(name = "orgId")
    public String orgId;
    public String logo;
    public String orgName;
    public String orgDirection;
    @JSONField(name = "orgVerified")
    public boolean isOfficial;

    public String formatApplyType() {
        return isTrial() ? "试学报名" : "正式报名";
    }

    /**
     * Only the exact code Preview marks a trial enrollment, and formatApplyType builds on this.
     */
    public boolean isTrial() {
        return TextUtils.equals(applyType, "Preview");
    }

    /**
     * Requires createTime to be non-null.
     */
    public String formatCreateTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTime);
    }

    public String formatPaymentType() {
        return isPrepaid() ? "预付 + 尾款" : "全款";
    }

    /**
     * Advance means prepayment plus a balance payment; any other value, null included, reads as
     * full payment.
     */
    public boolean isPrepaid() {
        return TextUtils.equals(paymentType, "Advance");
    }


    /**
     * Matches Male or Female ignoring case, so MALE gives 男. Anything else, null included, gives
     * 未知.
     */
    public String formatGender() {
        return "Male".equalsIgnoreCase(gender) ? "男" : "Female".equalsIgnoreCase(gender) ? "女" : "未知";
    }

}
