/*
 * Maps a JSON payment response, where param holds string key-value pairs and data holds a text
 * order, and converts it into a PayParam for one chosen channel.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class PayProvide {

    public String url;
    @JSONField(name = "param")
    public Map<String, String> wxPayData;//微信支付参数
    @JSONField(name = "data")
    public String aliPayData;//支付宝支付订单
    public boolean autoComplete;//是否自动完结
    public String paymentId;

    /**
     * Copies only the side that matches isWechat, so the other side stays null in the result. The
     * lowercase map keys such as appid and prepayid become camelCase Wx fields, and a missing key
     * leaves its field null. wxPayData must be non-null when isWechat is true, or the first get
     * throws NullPointerException.
     */
    public PayParam formatParam(boolean isWechat) {
        PayParam param = new PayParam();
        param.channel = isWechat ? 0 : 1;
        if (isWechat) {
            param.wxPayData = new PayParam.Wx();
            param.wxPayData.appId = wxPayData.get("appid");
            param.wxPayData.partnerId = wxPayData.get("partnerid");
            param.wxPayData.prepayId = wxPayData.get("prepayid");
            param.wxPayData.nonceStr = wxPayData.get("noncestr");
            param.wxPayData.timestamp = wxPayData.get("timestamp");
            param.wxPayData.sign = wxPayData.get("sign");
        } else {
            param.aliPayData = aliPayData;
        }
        return param;
    }

}
