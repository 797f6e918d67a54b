/*
 * Holds the logged-in user's token and user name as public fields with matching getters and
 * setters, and does no checking of either value.
 */
package com.lansaren.store.bean;

/**
 * Token and user name of the logged-in user.
 */
public class LoginInfoBean {
    public String token;
    public String userName;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
