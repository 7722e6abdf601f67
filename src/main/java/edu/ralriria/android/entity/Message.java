/*
 * One notification. createTime is parsed with milliseconds, and Type lists the values that type is
 * compared against.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Message {
    public String id;
    public String title;
    public String content;
    public String type;
    public String targetId;
    public boolean isRead;
    public String url;
    @JSONField(name = "subType")
    public String subType;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date createTime;

    /**
     * Shared placeholder instance with every field unset.
     */
    public static final Message EMPTY = new Message();

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String APPLY = "Apply";             //报名订单
        String ACTIVITY = "Attendance";     //考勤考试记录
        String TRADE = "Trade";             // 支出和退款
    }

    /**
     * Compares type with TextUtils.equals, so two nulls match and a null checked against a
     * constant does not.
     */
    public boolean belong(@Type String type) {
        return TextUtils.equals(this.type, type);
    }

    /**
     * Only an exact subType of Refund counts as a refund.
     */
    public boolean isRefund() {
        return TextUtils.equals(subType, "Refund");
    }

}
