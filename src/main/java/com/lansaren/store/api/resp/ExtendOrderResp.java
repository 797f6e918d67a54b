/*
 * One order entry with a code, a creation date, a second date string, an amount and a role, all
 * kept as strings.
 */
package com.lansaren.store.api.resp;

public class ExtendOrderResp {
    public String code;        //订单编号
    public String createDate;  //创建时间
    /**
     * date is a separate field from createDate; both are stored unparsed.
     */
    public String date;
    /**
     * money is a String, so any arithmetic on it needs parsing first.
     */
    public String money;       //金额
    public String role;        //扩展标识

    public String getCode() {
        return code;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getRole() {
        return role;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
