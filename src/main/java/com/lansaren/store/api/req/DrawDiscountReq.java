package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Claims one discount by its id.
 */
public class DrawDiscountReq extends BaseReq {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
