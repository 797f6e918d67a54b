package com.lansaren.store.api.resp;

/**
 * Sign-in status: days in a row signed in, and state (2 = signed today).
 */
public class GetSigninResp {
    public int days;
    public int state;

    public int getDays() {
        return days;
    }

    public int getState() {
        return state;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setState(int state) {
        this.state = state;
    }
}
