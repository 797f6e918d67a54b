/*
 * Request body for one page of income records. Both numbers default to 0 and are sent without any
 * bounds check.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

/**
 * Paged request for the income records.
 */
public class IncomeListReq extends BaseReq {
    public int page;
    public int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
