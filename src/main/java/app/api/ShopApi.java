/*
 * Wraps the shop endpoints: favoriting a shop, posting a comment, and loading favorites, comments,
 * hot search history, discount notes, recommended, listed, nearby and single-shop details. Each
 * method builds or takes a request, serializes it with toJsonBody and hands the service call to
 * enqueueCall. An anonymous GenericCallback then turns the typed result into a call on the
 * caller's own callback type. Most methods attach a new CommonReq as baseReq first; the three
 * ShopListReq methods send the request exactly as passed in.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.api.req.CollectShopReq;
import com.lansaren.store.api.req.CommentReq;
import com.lansaren.store.api.req.DiscountNoteReq;
import com.lansaren.store.api.req.ShopCommentListReq;
import com.lansaren.store.api.req.ShopDetailReq;
import com.lansaren.store.api.req.ShopListReq;
import com.lansaren.store.api.resp.CollectShopListResp;
import com.lansaren.store.api.resp.HotHistoryResp;
import com.lansaren.store.api.resp.ShopCommentResp;
import com.lansaren.store.api.resp.ShopDetailResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;

import app.api.callback.CollectShopListCallback;
import app.api.callback.EndCallback;
import app.api.callback.FinishCallback;
import app.api.callback.GenericCallback;
import app.api.callback.HotHistoryCallback;
import app.api.callback.LoginRecommendCallback;
import app.api.callback.ShopCommentCallback;
import app.api.callback.ShopDetailCallback;
import app.api.callback.TextCallback;

import java.util.List;

public class ShopApi extends BaseApi {

    /**
     * Sets or clears a favorite for shopId and reports completion only; no data reaches the
     * caller.
     */
    public void collectShop(String shopId, boolean collect, final FinishCallback callback){
        CollectShopReq req = new CollectShopReq();
        req.setBaseReq(new CommonReq());
        req.setShopId(shopId);
        // The service expects an integer flag rather than a boolean: collect true is sent as 1 and
        // false as 2.
        req.setCollect(collect ? 1 : 2);

        enqueueCall(getService().collectShop(toJsonBody(req)), new GenericCallback<Boolean>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                // The Boolean body is not inspected, so any reply that reaches onSuccess is
                // reported as finished.
                callback.onSuccess();
            }
        });
    }


    public void submitComment(CommentReq req, final EndCallback callback){
        // Replaces any baseReq already on the caller's CommentReq before sending.
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().submitComment(toJsonBody(req)), new GenericCallback<Boolean>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess();
            }
        });
    }

    public void getCollectShops(BaseReq req, final CollectShopListCallback callback){
        // Accepts a plain BaseReq or any subclass; setBaseReq changes the supplied object before
        // it is sent.
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getCollectShopList(toJsonBody(req)), new GenericCallback<List<CollectShopListResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<CollectShopListResp> data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getShopComments(ShopCommentListReq req, final ShopCommentCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getShopComments(toJsonBody(req)), new GenericCallback<List<ShopCommentResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<ShopCommentResp> data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getHotHistory(final HotHistoryCallback callback){
        // The hot history query has no parameters of its own, so it sends an empty BaseReq that
        // holds only the CommonReq.
        BaseReq req = new BaseReq();
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getHotHistory(toJsonBody(req)), new GenericCallback<HotHistoryResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(HotHistoryResp data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getDiscountNote(String shopId, final TextCallback callback){
        DiscountNoteReq req = new DiscountNoteReq();
        // Only the shop id and the CommonReq are set; the discount note comes back as a single
        // String and goes straight to the TextCallback.
        req.setShopId(shopId);
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getDiscountNote(toJsonBody(req)), new GenericCallback<String>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getRecommendShops(ShopListReq req, final LoginRecommendCallback callback){

        // No CommonReq is attached here, so whatever baseReq the caller set on req, possibly none,
        // is what gets serialized.
        enqueueCall(getService().getRecommendList(toJsonBody(req)), new GenericCallback<List<LoginRecommendResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<LoginRecommendResp> data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getShopList(ShopListReq req, final LoginRecommendCallback callback){

        // Uses the same request and response types as getRecommendShops but calls the shop list
        // endpoint; req is also sent without adding a CommonReq.
        enqueueCall(getService().getShopList(toJsonBody(req)), new GenericCallback<List<LoginRecommendResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<LoginRecommendResp> data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getShopDetail(String shopId, final ShopDetailCallback callback){
        ShopDetailReq req = new ShopDetailReq();
        // ShopDetailReq carries the shop id in its id field, while CollectShopReq and
        // DiscountNoteReq use shopId.
        req.setId(shopId);
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getShopDetail(toJsonBody(req)), new GenericCallback<ShopDetailResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(ShopDetailResp data) {
                callback.onSuccess(data);
            }
        });
    }


    public void getHotShops(ShopListReq req, final LoginRecommendCallback callback){

        // Calls the nearby shop list endpoint and returns the same LoginRecommendResp items as the
        // other ShopListReq queries; req is sent without adding a CommonReq.
        enqueueCall(getService().getNearbyShopList(toJsonBody(req)), new GenericCallback<List<LoginRecommendResp>>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<LoginRecommendResp> data) {
                callback.onSuccess(data);
            }
        });
    }

}
