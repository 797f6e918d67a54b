/*
 * Holds the detail of one refund request: amount to return, order code and id, user and shop
 * pictures, return reason and date, shop refusal reason, order creation date, and a list of return
 * pictures. All values but the list are strings, and each accessor only reads or assigns its
 * public field. getOrderReturnPic returns the stored list itself, so a caller that edits it
 * changes this object.
 */
package com.lansaren.store.api.resp;

import java.util.List;

public class RefundOrderResp {
    public String returnMoney;
    public String shopPic;
    public String orderCode;
    public String orderId;
    public String nickname;
    public String userPic;
    /**
     * orderReturnReason and shopRefuseReason are independent; nothing here requires one to be set
     * when the other is, so either may be null.
     */
    public String orderReturnReason;
    public String orderReturnDate;
    public String shopRefuseReason;
    public String orderCreateDate;
    /**
     * Null until set; an empty list and null are different cases for anyone iterating it.
     */
    public List<String> orderReturnPic;

    public String getNickname() {
        return nickname;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderReturnDate() {
        return orderReturnDate;
    }

    public List<String> getOrderReturnPic() {
        return orderReturnPic;
    }

    public String getOrderReturnReason() {
        return orderReturnReason;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getShopRefuseReason() {
        return shopRefuseReason;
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

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderReturnDate(String orderReturnDate) {
        this.orderReturnDate = orderReturnDate;
    }

    public void setOrderReturnPic(List<String> orderReturnPic) {
        this.orderReturnPic = orderReturnPic;
    }

    public void setOrderReturnReason(String orderReturnReason) {
        this.orderReturnReason = orderReturnReason;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setShopRefuseReason(String shopRefuseReason) {
        this.shopRefuseReason = shopRefuseReason;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
