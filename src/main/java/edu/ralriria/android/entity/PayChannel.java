/*
 * Payment channel option. The two helpers compare providerId with exact, case-sensitive codes and
 * return false for null.
 */
package edu.ralriria.android.entity;

import android.text.TextUtils;

public class PayChannel {
    public String providerId;
    public String channel;
    public String name;
    public String providerName;

    public boolean isAliPay() {
        return TextUtils.equals("Alipay", providerId);
    }

    public boolean isWeChat() {
        return TextUtils.equals("WeChat", providerId);
    }
}
