/*
 * Request holding one month string with its getter and setter; nothing here parses or checks its
 * format.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class CalendarReq extends BaseReq {
    public String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
