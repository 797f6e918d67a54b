/*
 * Reports a refund audit: onSuccess with a RefundAuditResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.RefundAuditResp;

public interface RefundAuditCallback {
    void onError(int code, String msg);

    void onSuccess(RefundAuditResp resp);
}
