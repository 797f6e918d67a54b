/*
 * Holds one order row: shop picture and name, several int state codes, order time, and total and
 * paid amounts as text. Every field is public, and each getter or setter only reads or assigns its
 * matching field with no checks, so direct field access and the accessors always see the same
 * value.
 */
package com.lansaren.store.api.resp;

public class MyOrderResp {
    public String shopPic;
    public String shopName;
    /**
     * The five int codes default to 0 until set; their meaning is not defined here, and no method
     * ties one code to another.
     */
    public int refuseReasonState;
    public int evalState;
    public int applyRefundState;
    public int payState;
    public int state;
    public String orderTime;
    /**
     * Amounts stay as strings, so nothing here parses, rounds or compares them; a value set as
     * "12.50" comes back exactly as "12.50", and an unset one is null rather than zero.
     */
    public String totalMoney;
    public String payMoney;

    public int getApplyRefundState() {
        return applyRefundState;
    }

    public int getEvalState() {
        return evalState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getPayState() {
        return payState;
    }

    public int getRefuseReasonState() {
        return refuseReasonState;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public int getState() {
        return state;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setApplyRefundState(int applyRefundState) {
        this.applyRefundState = applyRefundState;
    }

    public void setEvalState(int evalState) {
        this.evalState = evalState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setRefuseReasonState(int refuseReasonState) {
        this.refuseReasonState = refuseReasonState;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Declared after the accessors that use it; Java lets methods refer to a field declared later
     * in the class, so this placement has no effect.
     */
    public String orderId;
}
