/*
 * Holds both order identifiers because endpoints differ in which key they read. Callers fill the
 * one their endpoint expects and leave the other null.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Names one order; some endpoints read id, others orderId.
 */
public class OrderDetailReq extends BaseReq {
    public String id;
    public String orderId;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
