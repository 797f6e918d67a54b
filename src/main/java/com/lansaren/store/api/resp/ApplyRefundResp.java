/*
 * Response to a refund application, holding a single orderRbId string.
 */
package com.lansaren.store.api.resp;

public class ApplyRefundResp {
    public String orderRbId;

    public String getOrderRbId() {
        return orderRbId;
    }

    public void setOrderRbId(String orderRbId) {
        this.orderRbId = orderRbId;
    }
}
