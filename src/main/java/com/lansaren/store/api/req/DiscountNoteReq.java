package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Requests the discount note of one shop.
 */
public class DiscountNoteReq extends BaseReq {
    public String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
