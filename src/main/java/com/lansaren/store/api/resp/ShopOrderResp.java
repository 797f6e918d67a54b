/*
 * Holds one shop order row with id, code, time, user picture and nickname as strings and the
 * amount as a float. Accessors only read or assign the public fields.
 */
package com.lansaren.store.api.resp;

public class ShopOrderResp {
    public String orderId;
    /**
     * Unlike the string amounts in the other classes, money is a float, which defaults to 0 and
     * cannot hold every decimal exactly; for example, 0.1f is stored as a nearby binary value.
     */
    public float money;
    public String orderTime;
    public String userPic;
    public String userNickname;
    public String orderCode;

    public float getMoney() {
        return money;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
