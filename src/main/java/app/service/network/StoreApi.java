/*
 * Declares the Retrofit endpoints of the store backend, turned into a working object through
 * BaseApiClient.createService. Most calls POST a prebuilt JSON RequestBody to a relative path
 * resolved against the client's base URL and wrap the decoded payload in ResultEntity, whose type
 * argument tells Gson what to parse: a response object, a list, a Boolean or a String. Two GET
 * calls take a full address through @Url instead of a fixed path, and one POST sends no body at
 * all. Each method returns an unexecuted Call, so the caller chooses between execute and enqueue.
 */
package app.service.network;

import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.resp.ApplyRefundResp;
import com.lansaren.store.api.resp.CalendarResp;
import com.lansaren.store.api.resp.CancelOrderResp;
import com.lansaren.store.api.resp.CheckUpdateResp;
import com.lansaren.store.api.resp.CollectShopListResp;
import com.lansaren.store.api.resp.CommitOrderResp;
import com.lansaren.store.api.resp.DiscountResp;
import com.lansaren.store.api.resp.DrawDiscountResp;
import com.lansaren.store.api.resp.ExtendOrderResp;
import com.lansaren.store.api.resp.GetPayInfoResp;
import com.lansaren.store.api.resp.GetSigninResp;
import com.lansaren.store.api.resp.HotHistoryResp;
import com.lansaren.store.api.resp.IncomeListResp;
import com.lansaren.store.api.resp.MessageListResp;
import com.lansaren.store.api.resp.MyBalanceResp;
import com.lansaren.store.api.resp.MyIntegralRecordResp;
import com.lansaren.store.api.resp.MyIntegralResp;
import com.lansaren.store.api.resp.MyMemberResp;
import com.lansaren.store.api.resp.MyOrderCountResp;
import com.lansaren.store.api.resp.MyOrderResp;
import com.lansaren.store.api.resp.MyTeamIncomeResp;
import com.lansaren.store.api.resp.OrderDetailResp;
import com.lansaren.store.api.resp.PayResp;
import com.lansaren.store.api.resp.QrResp;
import com.lansaren.store.api.resp.RefundAuditResp;
import com.lansaren.store.api.resp.RefundOrderListResp;
import com.lansaren.store.api.resp.RefundOrderResp;
import com.lansaren.store.api.resp.ShopCommentResp;
import com.lansaren.store.api.resp.ShopDetailResp;
import com.lansaren.store.api.resp.ShopOrderResp;
import com.lansaren.store.api.resp.ShopOrderStatisticsResp;
import com.lansaren.store.api.resp.SigninResp;
import com.lansaren.store.api.resp.UserInfoResp;
import com.lansaren.store.api.resp.login.LoginRecommendResp;
import com.lansaren.store.api.resp.login.LoginResp;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface StoreApi {
    /**
     * A RequestBody is sent unchanged rather than converted, so the caller sets its media type and
     * JSON text when building it.
     */
    @POST("1007/2")
    Call<ResultEntity<CommitOrderResp>> commitOrder(@Body RequestBody jsonBody);
    @POST("1010/1")
    Call<ResultEntity<CheckUpdateResp>> checkUpdate(@Body RequestBody jsonBody);
    @POST("1009/9")
    Call<ResultEntity<RefundOrderResp>> getRefundOrder(@Body RequestBody jsonBody);
    @POST("1009/3")
    Call<ResultEntity<ApplyRefundResp>> applyRefund(@Body RequestBody jsonBody);
    @POST("9000/1")
    Call<ResultEntity<String>> getUploadToken();
    @POST("1005/8")
    Call<ResultEntity<MyBalanceResp>> getMyBalance(@Body RequestBody jsonBody);
    /**
     * The address given here replaces the fixed path: a full URL is used as given, and a relative
     * one is resolved against the base URL.
     */
    @GET
    Call<ResultEntity<QrResp>> getQr(@Url String url);
    /**
     * Shares its item type with getShopList and getNearbyShopList, so one list item class serves
     * all three.
     */
    @POST("1001/1")
    Call<ResultEntity<List<LoginRecommendResp>>> getRecommendList(@Body RequestBody jsonBody);
    @POST("1004/1")
    Call<ResultEntity<List<CalendarResp>>> getCalendar(@Body RequestBody jsonBody);
    @POST("1001/3")
    Call<ResultEntity<HotHistoryResp>> getHotHistory(@Body RequestBody jsonBody);
    @POST("1005/9")
    Call<ResultEntity<List<IncomeListResp>>> getIncomeList(@Body RequestBody jsonBody);
    @POST("1008/1")
    Call<ResultEntity<List<MessageListResp>>> getMessageList(@Body RequestBody jsonBody);
    @POST("1001/11")
    Call<ResultEntity<List<CollectShopListResp>>> getCollectShopList(@Body RequestBody jsonBody);
    /**
     * Decodes to a list of plain strings rather than a response class.
     */
    @POST("1003/2")
    Call<ResultEntity<List<String>>> getCityList(@Body RequestBody jsonBody);
    /**
     * codeLogin, tokenLogin and passwordLogin all decode to LoginResp, so one success path can
     * handle all three.
     */
    @POST("1000/3")
    Call<ResultEntity<LoginResp>> codeLogin(@Body RequestBody jsonBody);
    @POST("1009/4")
    Call<ResultEntity<OrderDetailResp>> getOrderDetail(@Body RequestBody jsonBody);
    @POST("1003/3")
    Call<ResultEntity<Boolean>> submitCity(@Body RequestBody jsonBody);
    @POST("1001/4")
    Call<ResultEntity<List<LoginRecommendResp>>> getShopList(@Body RequestBody jsonBody);
    @POST("1000/5")
    Call<ResultEntity<LoginResp>> tokenLogin(@Body RequestBody jsonBody);
    @POST("1007/1")
    Call<ResultEntity<String>> getDiscountNote(@Body RequestBody jsonBody);
    /**
     * Returns only a Boolean success value.
     */
    @POST("1005/15")
    Call<ResultEntity<Boolean>> submitLocation(@Body RequestBody jsonBody);
    @POST("1009/8")
    Call<ResultEntity<List<RefundOrderListResp>>> getRefundOrderList(@Body RequestBody jsonBody);
    @POST("1005/11")
    Call<ResultEntity<List<MyIntegralRecordResp>>> getMyIntegralRecords(@Body RequestBody jsonBody);
    /**
     * getPayInfo and getPayInfoForOrder share GetPayInfoResp but use different paths.
     */
    @POST("1007/8")
    Call<ResultEntity<GetPayInfoResp>> getPayInfo(@Body RequestBody jsonBody);
    @POST("1009/2")
    Call<ResultEntity<MyOrderCountResp>> getMyOrderCount(@Body RequestBody jsonBody);
    @POST("1004/3")
    Call<ResultEntity<DrawDiscountResp>> drawDiscount(@Body RequestBody jsonBody);
    @POST("1000/2")
    Call<ResultEntity<LoginResp>> passwordLogin(@Body RequestBody jsonBody);
    @POST("1004/2")
    Call<ResultEntity<DiscountResp>> getDiscount(@Body RequestBody jsonBody);
    @POST("1005/6")
    Call<ResultEntity<Boolean>> updatePassword(@Body RequestBody jsonBody);
    @POST("1005/7")
    Call<ResultEntity<Boolean>> bindInviteCode(@Body RequestBody jsonBody);
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
    @POST("1007/9")
    Call<ResultEntity<CancelOrderResp>> cancelOrder(@Body RequestBody jsonBody);
    @POST("1000/4")
    Call<ResultEntity<Boolean>> submitAuthInfo(@Body RequestBody jsonBody);
    @POST("1007/6")
    Call<ResultEntity<RefundAuditResp>> refundAudit(@Body RequestBody jsonBody);
    @POST("1005/12")
    Call<ResultEntity<MyTeamIncomeResp>> getMyTeamIncome(@Body RequestBody jsonBody);
    @POST("1009/1")
    Call<ResultEntity<List<MyOrderResp>>> getMyOrders(@Body RequestBody jsonBody);
    @POST("1005/13")
    Call<ResultEntity<List<MyMemberResp>>> getMyMembers(@Body RequestBody jsonBody);
    @POST("1009/5")
    Call<ResultEntity<List<ShopOrderResp>>> getShopOrders(@Body RequestBody jsonBody);
    /**
     * Returns a list of DiscountResp, while getDiscount returns a single one.
     */
    @POST("1004/4")
    Call<ResultEntity<List<DiscountResp>>> getDiscountList(@Body RequestBody jsonBody);
    @POST("1011/1")
    Call<ResultEntity<GetSigninResp>> getSigninStatus(@Body RequestBody jsonBody);
    @POST("1009/6")
    Call<ResultEntity<ShopOrderStatisticsResp>> getShopOrderStatistics(@Body RequestBody jsonBody);
    @POST("1005/10")
    Call<ResultEntity<MyIntegralResp>> getMyIntegral(@Body RequestBody jsonBody);
    /**
     * Answers with a UserInfoResp, the same type getUserInfo returns.
     */
    @POST("1005/5")
    Call<ResultEntity<UserInfoResp>> updateUserInfo(@Body RequestBody jsonBody);
    @POST("1000/1")
    Call<ResultEntity<Boolean>> requestAuthCode(@Body RequestBody jsonBody);
    @POST("1001/8")
    Call<ResultEntity<List<ShopCommentResp>>> getShopComments(@Body RequestBody jsonBody);
    @POST("1001/5")
    Call<ResultEntity<List<LoginRecommendResp>>> getNearbyShopList(@Body RequestBody jsonBody);
    /**
     * collectShop and submitComment return only a success flag.
     */
    @POST("1001/10")
    Call<ResultEntity<Boolean>> submitComment(@Body RequestBody jsonBody);
    @POST("1005/1")
    Call<ResultEntity<UserInfoResp>> getUserInfo(@Body RequestBody jsonBody);
    @POST("1007/3")
    Call<ResultEntity<PayResp>> pay(@Body RequestBody jsonBody);
    @POST("1005/14")
    Call<ResultEntity<List<ExtendOrderResp>>> getExtendOrders(@Body RequestBody jsonBody);
    /**
     * Same response type as getPayInfo but a different path, so the two are not interchangeable.
     */
    @POST("1007/5")
    Call<ResultEntity<GetPayInfoResp>> getPayInfoForOrder(@Body RequestBody jsonBody);
    /**
     * Decodes to SigninResp, a different type from the GetSigninResp that getSigninStatus returns.
     */
    @POST("1011/2")
    Call<ResultEntity<SigninResp>> signIn(@Body RequestBody jsonBody);
    @POST("1001/2")
    Call<ResultEntity<ShopDetailResp>> getShopDetail(@Body RequestBody jsonBody);
    @POST("1001/9")
    Call<ResultEntity<Boolean>> collectShop(@Body RequestBody jsonBody);
    @POST("1006/1")
    Call<ResultEntity<Boolean>> submitFeedback(@Body RequestBody jsonBody);
}
