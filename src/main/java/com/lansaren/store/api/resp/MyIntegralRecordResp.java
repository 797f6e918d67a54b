/*
 * One integral record, with a date, the integral value, an order code and a source, all as
 * strings.
 */
package com.lansaren.store.api.resp;

public class MyIntegralRecordResp {
    public String date;
    /**
     * integral is a String here, as it is in MyIntegralResp, so parse each value before adding
     * records together.
     */
    public String integral;
    public String orderCode;
    public String source;

    public String getDate() {
        return date;
    }

    public String getIntegral() {
        return integral;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSource() {
        return source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
