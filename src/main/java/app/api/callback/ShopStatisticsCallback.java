/*
 * Reports shop order statistics: onSuccess with a ShopOrderStatisticsResp, or onError with code
 * and message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.ShopOrderStatisticsResp;

public interface ShopStatisticsCallback {

    void onSuccess(ShopOrderStatisticsResp resp);

    void onError(int code, String msg);
}
