/*
 * Request for a page of a shop's orders. It carries either a single order date or a start and end
 * date, and state is meant to hold one of the two constants below.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class ShopOrderReq extends BaseReq {
    /**
     * These are the values for state. Nothing in this class checks which date fields are filled
     * for either one.
     */
    public static final int STATE_BY_MONTH = 1;
    public static final int STATE_BY_SCOPTE = 2;

    public int state;
    /**
     * page and pageSize default to 0 when unset, so callers set both before sending a paged
     * request.
     */
    public int page;
    public int pageSize;
    public String orderDate;
    public String orderStartDate;
    public String orderEndDate;

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderEndDate() {
        return orderEndDate;
    }

    public String getOrderStartDate() {
        return orderStartDate;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getState() {
        return state;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderEndDate(String orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setState(int state) {
        this.state = state;
    }
}
