package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Reports the city the user selected.
 */
public class SubmitCityReq extends BaseReq {
    public String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
