/*
 * Unread summary for three notification groups, read from the keys attendance, trade and apply.
 * Each group holds an unread count and its first message. The getters turn a missing group or
 * message into 0, a placeholder text or an empty time, so callers need not check either for null.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Messages {
    @JSONField(name = "attendance")
    public Content activity;
    @JSONField(name = "trade")
    public Content deal;
    @JSONField(name = "apply")
    public Content order;

    /**
     * Sums the three counts, with 0 for each missing group: deal 2, order missing and activity 3
     * give 5.
     */
    public int getTotalCount() {
        return getDealCount() + getOrderCount() + getActivityCount();
    }

    public int getDealCount() {
        return deal == null ? 0 : deal.count;
    }

    /**
     * Falls back to 暂无新消息 when the group or its first message is missing; a message that is
     * present returns its content unchanged.
     */
    public String getDealContent() {
        return deal != null && deal.message != null ? deal.message.content : "暂无新消息";
    }

    public String getDealTime() {
        return deal != null && deal.message != null ? formatCreateTime(deal.message.createTime) : "";
    }

    public int getOrderCount() {
        return order == null ? 0 : order.count;
    }

    public String getOrderContent() {
        return order != null && order.message != null ? order.message.content : "暂无新消息";
    }

    public String getOrderTime() {
        return order != null && order.message != null ? formatCreateTime(order.message.createTime) : "";
    }

    public int getActivityCount() {
        return activity == null ? 0 : activity.count;
    }

    public String getActivityContent() {
        return activity != null && activity.message != null ? activity.message.content : "暂无新消息";
    }

    public String getActivityTime() {
        return activity != null && activity.message != null ? formatCreateTime(activity.message.createTime) : "";
    }

    /**
     * Formats to the minute with no seconds, and returns an empty string when the message has no
     * time.
     */
    private String formatCreateTime(Date dateTime) {
        return dateTime == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm").format(dateTime);
    }

    /**
     * unReadCount fills count, and firstMessage fills message.
     */
    public static class Content {
        @JSONField(name = "unReadCount")
        public int count;
        @JSONField(name = "firstMessage")
        public Message message;
    }
}
