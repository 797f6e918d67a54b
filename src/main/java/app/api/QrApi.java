/*
 * Requests the QR data for a scanned code and passes the error or the QrResp unchanged to the
 * callback.
 */
package app.api;

import com.lansaren.store.api.resp.QrResp;
import com.lansaren.store.bean.QrCodeBean;

import app.api.callback.GenericCallback;
import app.api.callback.QrCallback;
import app.service.network.AuthApiClient;

public class QrApi extends BaseApi {

    public void getQrCode(QrCodeBean code, final QrCallback callback){

        String url = code.getP();
        // Type "1" marks p as a relative path that gets the auth client's base URL in front of it,
        // so p "/x" becomes baseUrl + "/x". Any other type, including null, uses p as given.
        if ("1".equals(code.getT())){
            AuthApiClient client = new AuthApiClient(true);
            String baseUrl = client.getBaseUrl();
            url = baseUrl + url;
        }

        enqueueCall(getService().getQr(url), new GenericCallback<QrResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(QrResp data) {
                callback.onSuccess(data);
            }
        });

    }
}
