/*
 * Order detail on the refund review screen. The JSON key orderId fills id, class fills clazz, and
 * details lists each refund request with its amount.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class CheckRefundDetail {
    @JSONField(name = "orderId")
    public String id;
    public String userRealName;
    public String idNum;
    public String applyType;
    public String paymentType;
    public int realAmount;
    public String gender;
    public String school;
    @JSONField(name = "class")
    public int clazz;
    public int grade;
    public String orgName;
    public String orgDirection;
    public String phone;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss")
    public Date createTime;
    /* 订单状态*/
    public String orderState;
    /*退款详情，附带退款申请缩略信息*/
    public List<Detail>  details;
    /**
     * Summary of one refund request; the JSON key refundId fills id.
     */
    public static class Detail {
        @JSONField(name = "refundId")
        public String id ;
        public int amount ;
    }
}
