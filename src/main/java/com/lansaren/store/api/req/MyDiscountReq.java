/*
 * Asks for one page of the user's discounts filtered by state. Page, pageSize and state travel
 * together with the inherited BaseReq fields.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged request for the user's discounts in one state (1 unused, 2 used, 3 expired).
 */
public class MyDiscountReq extends BaseReq {
    public int page;
    public int pageSize;
    /**
     * Defaults to 0 when not set, which is none of the three named states.
     */
    public int state;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getState() {
        return state;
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
