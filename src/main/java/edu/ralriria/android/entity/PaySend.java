/*
 * Holds a payment channel, an order id and a description; the empty constructor leaves all three
 * null.
 */
package edu.ralriria.android.entity;

public class PaySend {

    public String channel;//支付渠道
    public String orderId;
    public String description;

    public PaySend() {
    }

    public PaySend(String channel, String orderId, String description) {
        this.channel = channel;
        this.orderId = orderId;
        this.description = description;
    }
}
