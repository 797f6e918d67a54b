/*
 * Request carrying the text of a problem report in one string field, with its getter and setter.
 */
package com.lansaren.store.api.req;

import com.lansaren.common.entity.BaseReq;

public class FeedbackReq extends BaseReq {
    public String problem;

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
