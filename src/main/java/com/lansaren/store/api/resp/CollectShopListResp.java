/*
 * One row of the collected-shops list. It carries the shop's identity, address, picture and a
 * collect count, as returned for a CollectShopListReq page.
 */
package com.lansaren.store.api.resp;

/**
 * One collected shop with its collect count.
 */
public class CollectShopListResp {
    /**
     * Plain int, 0 if absent.
     */
    public int count;
    public String shopAddress;
    /**
     * Shop identifier as text, matching the String ids that the shop request classes take.
     */
    public String shopId;
    public String shopName;
    /**
     * Picture location as text; null if the response omits it.
     */
    public String shopPicUrl;

    public int getCount() {
        return count;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPicUrl(String shopPicUrl) {
        this.shopPicUrl = shopPicUrl;
    }
}
