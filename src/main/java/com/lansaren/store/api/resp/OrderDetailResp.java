/*
 * Holds the details of a single order, each value as a string: order id, shop type and serial,
 * bank serial, creation date, money, payment type and state, a shop evaluation, and the user's
 * picture and nickname. Getters and setters only read or assign the matching public field, with no
 * conversion or checks.
 */
package com.lansaren.store.api.resp;

public class OrderDetailResp {
    public String orderId;
    public String createDate;
    public String shopType;
    public String shopSerial;
    /**
     * Money is text, so any sum or comparison needs parsing first; an unset value is null, not
     * zero.
     */
    public String money;
    /**
     * payType and payState are strings here, unlike the int payState in MyOrderResp, so code that
     * moves values between the two classes must convert them.
     */
    public String payType;
    public String bankSerial;
    public String payState;
    public String shopEval;
    public String userHeadPic;
    public String nickName;

    public String getBankSerial() {
        return bankSerial;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayType() {
        return payType;
    }

    public String getShopEval() {
        return shopEval;
    }

    public String getShopSerial() {
        return shopSerial;
    }

    public String getShopType() {
        return shopType;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setBankSerial(String bankSerial) {
        this.bankSerial = bankSerial;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setShopEval(String shopEval) {
        this.shopEval = shopEval;
    }

    public void setShopSerial(String shopSerial) {
        this.shopSerial = shopSerial;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }
}
