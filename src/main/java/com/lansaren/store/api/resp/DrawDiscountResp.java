package com.lansaren.store.api.resp;

/**
 * Result of claiming a discount; state is "1" to "6" as text.
 */
public class DrawDiscountResp {
    public String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
