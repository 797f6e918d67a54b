/*
 * Single-method listener that receives one DiscountResp through onDiscount.
 */
package app.callback;

import com.lansaren.store.api.resp.DiscountResp;

public interface DiscountCallback {
    void onDiscount(DiscountResp discountResp);
}
