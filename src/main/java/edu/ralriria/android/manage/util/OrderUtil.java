/*
 * Turns raw order field values into display text. Each two-way formatter tests for one value and
 * maps everything else, including null (TextUtils.equals accepts null), to the other label;
 * progress names come from the order provider.
 */
package edu.ralriria.android.manage.util;

import android.text.TextUtils;

import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;

import java.util.Date;

/**
 * Formatting helpers for order fields
 */

public class OrderUtil {

    public static String formatDate(Date date) {
        return TimeUtils.date2String(date, TimeConstants.YYYY_MM_DD2);
    }

    public static String formatApplyType(String type) {
        return TextUtils.equals(type, "Preview") ? "试学报名" : "正式报名";
    }

    public static String formatProgress(String progress) {
        return ProviderManager.getOrderProvider().getStateNameBy(progress);
    }

    public static String formatPaymentType(String type) {
        return TextUtils.equals(type, "Advance") ? "预付 + 尾款" : "全款";
    }

    public static String formatGender(String gender) {
        return TextUtils.equals(gender, "Female") ? "女" : "男";
    }
}
