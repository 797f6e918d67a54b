/*
 * Request to pay for an order. It sends the order ID, the pay model, and the client's IP address,
 * client type and device code, all as strings.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class PayReq extends BaseReq {
    /**
     * Every field is a String, so the caller must turn values such as an IP address or a client
     * type into text before setting them.
     */
    public String clientIp;
    public String clientType;
    public String deviceCode;
    public String orderId;
    public String payModel;

    public String getClientIp() {
        return clientIp;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayModel() {
        return payModel;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayModel(String payModel) {
        this.payModel = payModel;
    }
}
