/*
 * Refund request whose attachments arrive as one comma-separated string.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CheckRefund {
    public String orderId;
    public String attachments;
    public String cause;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date createTime;
    public String description;
    public boolean handled;

    /**
     * True for any non-empty string, even one that holds only commas.
     */
    public boolean hasAttach(){
        return !TextUtils.isEmpty(attachments);
    }
    /**
     * Splits on commas, so "a,b" gives [a, b]. Null or empty input gives null, and the list has a
     * fixed size.
     */
    public List<String> getAttach() {
        if (!TextUtils.isEmpty(attachments)) {
            String[] result = attachments.split(",");
            return Arrays.asList(result);
        }
        return null;
    }
}
