/*
 * Carries one page query for promotion orders. Type picks the set, date the month, and page with
 * pageSize the slice.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged request for promotion orders of one type (100 total, 101 month, 102 today) in a month
 * ("yyyy-MM").
 */
public class ExtendOrderReq extends BaseReq {
    /**
     * Month as "yyyy-MM" text; null until set, and not checked here.
     */
    public String date;
    public int page;
    public int pageSize;
    /**
     * Left at 0 when unset, which is none of the three named types.
     */
    public int type;

    public String getDate() {
        return date;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }
}
