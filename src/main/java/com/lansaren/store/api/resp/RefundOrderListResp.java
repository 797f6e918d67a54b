/*
 * Holds one row of a refund list: order code and id, user and shop pictures, paid amount, nickname
 * and payment date, all as strings. Each accessor only reads or assigns its public field, without
 * checks.
 */
package com.lansaren.store.api.resp;

public class RefundOrderListResp {
    public String orderCode;
    public String userPic;
    public String orderId;
    public String shopPic;
    public String payMoney;
    /**
     * Spelled nickname here but userNickname in ShopOrderResp and nickName in OrderDetailResp, so
     * any mapping between these classes must match each name exactly.
     */
    public String nickname;
    public String payDate;

    public String getNickname() {
        return nickname;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
