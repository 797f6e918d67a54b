/*
 * Holds an income figure and an order count, both as strings, so a count such as "5" must be
 * parsed before any arithmetic.
 */
package com.lansaren.store.api.resp;

public class ShopOrderStatisticsResp {
    public String income;
    public String orderCount;

    public String getIncome() {
        return income;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
