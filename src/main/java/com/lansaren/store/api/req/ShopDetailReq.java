package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Requests the details of one shop by its id.
 */
public class ShopDetailReq extends BaseReq {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
