/*
 * Request body for commenting on an order. It holds text, the order ID, a list of picture strings
 * and an int timestamp.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

import java.util.List;

public class CommentReq extends BaseReq{
    public String desc;
    public String orderId;
    public List<String> picList;
    /**
     * The timestamp is an int, so it only holds values up to 2147483647, and callers must set it
     * from a value already in that range.
     */
    public int timestamp;

    public String getDesc() {
        return desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getPicList() {
        return picList;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
