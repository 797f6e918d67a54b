/*
 * Request to commit an order at a shop. It carries a coupon ID and three float amounts: money,
 * payMoney and totalMoney.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class CommitOrderReq extends BaseReq {
    public String couponId;
    /**
     * The amounts are floats, and most decimal fractions cannot be stored exactly in a float. For
     * example, 0.1f is held as a value slightly above 0.1, so round before comparing or
     * displaying.
     */
    public float money;
    public float payMoney;
    public String shopId;
    public float totalMoney;

    public String getCouponId() {
        return couponId;
    }

    public float getMoney() {
        return money;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public String getShopId() {
        return shopId;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }
}
