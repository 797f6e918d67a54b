/*
 * Asks for one page of points records limited to a single month. The month travels as text next to
 * the two paging numbers.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged request for the points records of one month ("yyyy-MM").
 */
public class MyIntegralRecordReq extends BaseReq {
    /**
     * Null until set; the "yyyy-MM" form is not validated here.
     */
    public String date;
    public int page;
    public int pageSize;

    public String getDate() {
        return date;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
