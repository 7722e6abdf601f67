/*
 * Carries one payment request; channel decides which payload is filled, either the nested Wx
 * fields or the aliPayData string.
 */
package edu.ralriria.android.entity;

public class PayParam {

    public int channel;//0微信1支付宝
    public Wx wxPayData;
    public String aliPayData;

    public static class Wx {
        public String timestamp;
        public String sign;
        public String prepayId;
        public String partnerId;
        public String appId;
        public String nonceStr;
    }
}
