/*
 * Logs in with a phone number and an SMS code. The device location is carried as two doubles next
 * to the code and number.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Login with phone number and SMS code, with the current location.
 */
public class PhoneAuthCodeLoginReq extends BaseReq {
    public String authCode;
    /**
     * Degrees. Both coordinates default to 0.0, which is itself a valid point, so an unset
     * location cannot be told apart from one at 0,0.
     */
    public double latitude;
    public double longitude;
    public String phoneNumber;

    public String getAuthCode() {
        return authCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
