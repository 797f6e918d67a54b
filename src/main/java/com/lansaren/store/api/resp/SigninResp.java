/*
 * Holds a boxed Boolean state and a message; isState returns null until set, and unboxing that
 * null throws.
 */
package com.lansaren.store.api.resp;

public class SigninResp {

    public Boolean state;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public Boolean isState() {
        return state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(Boolean state) {
        this.state = state;
    }
}
