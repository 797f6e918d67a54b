/*
 * Request carrying a single day string with its getter and setter.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class DiscountReq extends BaseReq {
    public String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
