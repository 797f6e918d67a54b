/*
 * Request for a verification code sent to a phone number, where purpose selects the use.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class AuthCodeReq extends BaseReq {
    /**
     * These are the values for purpose; nothing here checks that purpose holds one of them.
     */
    public static final int LOGIN = 1;
    public static final int UPDATE_PWD = 2;
    public String phoneNumber;
    public int purpose;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
