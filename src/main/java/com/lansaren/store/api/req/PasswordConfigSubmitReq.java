/*
 * Resets a password without the old one. The SMS code ties the request to the phone number, so all
 * three fields must be sent together.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Sets a new password for a phone number, proven by an SMS code.
 */
public class PasswordConfigSubmitReq extends BaseReq {
    /**
     * The code received by SMS on phoneNumber.
     */
    public String authCode;
    /**
     * Kept exactly as the caller set it; this class does no transformation.
     */
    public String password;
    public String phoneNumber;

    public String getAuthCode() {
        return authCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
