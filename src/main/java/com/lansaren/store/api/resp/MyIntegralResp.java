/*
 * Holds one integral value as a String, with its getter and setter.
 */
package com.lansaren.store.api.resp;

public class MyIntegralResp {
    public String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
