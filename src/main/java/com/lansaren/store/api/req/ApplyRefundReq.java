/*
 * Request body for applying for a refund on an order. It carries the reason, a phone number, the
 * order ID and a list of picture strings, with plain getters and setters.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

import java.util.List;

public class ApplyRefundReq extends BaseReq{
    public String askReason;		//申请原因
    public String mobilePhone;		//手机号
    public String orderId;			//订单ID
    public List<String> picList;	//图片列表

    public String getAskReason() {
        return askReason;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setAskReason(String askReason) {
        this.askReason = askReason;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The given list reference is stored as is, so later changes to the caller's list show up in
     * this request.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
