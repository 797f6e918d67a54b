/*
 * Request to collect a shop or cancel collecting it, with the shop given by shopId.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class CollectShopReq extends BaseReq {
    /**
     * These are the values for collect. The field is a plain int, so an object left unset sends 0,
     * which matches neither value.
     */
    public static final int COLLECT = 1;
    public static final int COLLECT_CANCEL = 2;
    public int collect;
    public String shopId;

    public int getCollect() {
        return collect;
    }

    public String getShopId() {
        return shopId;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
