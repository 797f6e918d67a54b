/*
 * Coupon calls: fetching the coupon for a given day, listing the user's coupons, and claiming one
 * by ID. Each method stamps a new CommonReq onto its request, serializes it, and relays the typed
 * result from BaseApi.enqueueCall to the matching callback without changes.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.DiscountReq;
import com.lansaren.store.api.req.DrawDiscountReq;
import com.lansaren.store.api.req.MyDiscountReq;
import com.lansaren.store.api.resp.DiscountResp;
import com.lansaren.store.api.resp.DrawDiscountResp;

import app.api.callback.DiscountCallback;
import app.api.callback.DiscountListCallback;
import app.api.callback.DrawDiscountCallback;
import app.api.callback.GenericCallback;

import java.util.List;

import retrofit2.Call;

/**
 * 用户优惠券相关API
 */
public class DiscountApi extends BaseApi {
    /**
     * 获取每日优惠券
     */
    public void getDiscount(String day, DiscountCallback discountCallback) {
        DiscountReq req = new DiscountReq();
        req.setBaseReq(new CommonReq());
        // The day string is passed through unchanged; its format is not checked here.
        req.setDay(day);
        Call<ResultEntity<DiscountResp>> call = getService().getDiscount(toJsonBody(req));
        enqueueCall(call, new GenericCallback<DiscountResp>() {
            @Override
            public void onSuccess(DiscountResp data) {
                discountCallback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                discountCallback.onError(code, msg);
            }
        });
    }

    /**
     * 我的优惠券
     */
    public void getMyDiscounts(MyDiscountReq req, DiscountListCallback callback) {
        // The caller's request object is modified: its base request is replaced before
        // serialization, so a req reused across calls gets a fresh CommonReq each time.
        req.setBaseReq(new CommonReq());
        Call<ResultEntity<List<DiscountResp>>> call = getService().getDiscountList(toJsonBody(req));
        enqueueCall(call, new GenericCallback<List<DiscountResp>>() {
            @Override
            public void onSuccess(List<DiscountResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 领取优惠券
     */
    public void drawDiscount(String id, DrawDiscountCallback callback) {
        // Only the coupon ID and the CommonReq are filled in.
        DrawDiscountReq req = new DrawDiscountReq();
        req.setId(id);
        req.setBaseReq(new CommonReq());
        Call<ResultEntity<DrawDiscountResp>> call = getService().drawDiscount(toJsonBody(req));
        enqueueCall(call, new GenericCallback<DrawDiscountResp>() {
            @Override
            public void onSuccess(DrawDiscountResp data) {
                // The DrawDiscountResp from the server goes to the caller as-is; a null payload
                // under code 1 is passed on too.
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
