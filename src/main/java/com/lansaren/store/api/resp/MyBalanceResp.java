/*
 * Balance screen data: a shop picture and name, a balance and its prompt text, and recordedList, a
 * list of IncomeListResp rows that each have a date and a recorded value.
 */
package com.lansaren.store.api.resp;

import java.util.List;

public class MyBalanceResp {

    public String shopPic;
    public String balancePrompt;
    /**
     * balance is a String, so show it directly or parse it before doing arithmetic.
     */
    public String balance;
    public String shopName;

    /**
     * recordedList is null, not empty, when unset, so check it before iterating.
     */
    public List<IncomeListResp> recordedList;

    public String getBalance() {
        return balance;
    }

    public String getBalancePrompt() {
        return balancePrompt;
    }

    public List<IncomeListResp> getRecordedList() {
        return recordedList;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalancePrompt(String balancePrompt) {
        this.balancePrompt = balancePrompt;
    }


    public void setRecordedList(List<IncomeListResp> recordedList) {
        this.recordedList = recordedList;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }


}
