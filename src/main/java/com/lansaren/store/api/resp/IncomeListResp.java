/*
 * One row of a recorded-income list, pairing a date string with a recorded value string;
 * MyBalanceResp holds a list of these rows.
 */
package com.lansaren.store.api.resp;

public class IncomeListResp {

    public String date;
    public String recorded;

    public String getDate() {
        return date;
    }

    public String getRecorded() {
        return recorded;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecorded(String recorded) {
        this.recorded = recorded;
    }
}
