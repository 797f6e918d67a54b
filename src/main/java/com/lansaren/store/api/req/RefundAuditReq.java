/*
 * Request answering a refund application for an order, with an agree flag and a reply text.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class RefundAuditReq extends BaseReq {
    /**
     * The agree flag is a String, so isAgree should be set to one of these constants rather than
     * to a number or a boolean turned into text.
     */
    public static final String AGREE = "1";
    public static final String NO_AGREE = "2";
    public String isAgree;
    public String orderId;
    public String reply;

    public String getIsAgree() {
        return isAgree;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReply() {
        return reply;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
