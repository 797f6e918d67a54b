/*
 * Reports a QR request: onSuccess with a QrResp, or onError with code and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.QrResp;

/**
 * 二维码回调
 */
public interface QrCallback {
    void onSuccess(QrResp resp);

    void onError(int code, String msg);
}
