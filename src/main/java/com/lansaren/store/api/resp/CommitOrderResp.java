/*
 * Response to committing an order, returning its order ID and the amount to pay.
 */
package com.lansaren.store.api.resp;

public class CommitOrderResp {
    public String orderId;
    /**
     * payMoney comes back as a String, while the matching request sends its amounts as floats, so
     * parse it before any arithmetic.
     */
    public String payMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
