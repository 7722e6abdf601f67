/*
 * Bill list row; the JSON operateTime is parsed into chargeTime with a pattern that includes
 * milliseconds.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Bill {
    @JSONField(name = "operateTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date chargeTime;
    public int amount;
    public String id;
    public String logo;
    public String orgName;
    public String billType;
    public String applyType;

    /**
     * Any applyType other than Preview, null included, is labeled [正式报名].
     */
    public String formatApplyType() {
        return TextUtils.equals(applyType, "Preview") ? "[试学报名]" : "[正式报名]";
    }

    /**
     * Returns an empty string when chargeTime is null; otherwise formats as year/month/day
     * hour:minute:second with slashes.
     */
    public String formatCreateTime() {
        return chargeTime == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(chargeTime);
    }
}
