/*
 * Logs in with a phone number and password. It also carries a device identifier and the current
 * coordinates, so the login can be tied to a device and place.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Login with phone number and password, with the device id and the current location.
 */
public class PhonePasswordLoginReq extends BaseReq {
    /**
     * Degrees. Both default to 0.0 when unset, which is indistinguishable from a real position at
     * 0,0.
     */
    public double latitude;
    public double longitude;
    public String password;
    public String phoneNumber;
    /**
     * Device identifier as any string; null when not set.
     */
    public String uuid;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
