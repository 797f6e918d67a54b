package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Login with the stored token (sent in the header), with the current location.
 */
public class QuickLoginReq extends BaseReq {
    public double latitude;
    public double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
