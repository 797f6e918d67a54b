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

import g.d0;
import g.f0;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths are relative to the client's base URL and take the form group/number; most calls POST a
 * request body and get a ResultEntity wrapper back.
 */
public interface StoreApi {
    @POST("1007/2")
    Call<ResultEntity<CommitOrderResp>> commitOrder(@Body d0 jsonBody);
    @POST("1010/1")
    Call<ResultEntity<CheckUpdateResp>> checkUpdate(@Body d0 jsonBody);
    @POST("1009/9")
    Call<ResultEntity<RefundOrderResp>> getRefundOrder(@Body d0 jsonBody);
    @POST("1009/3")
    Call<ResultEntity<ApplyRefundResp>> applyRefund(@Body d0 jsonBody);
    /**
     * The only POST here with no request body.
     */
    @POST("9000/1")
    Call<ResultEntity<String>> fetchServerString();
    @POST("1005/8")
    Call<ResultEntity<MyBalanceResp>> getMyBalance(@Body d0 jsonBody);
    /**
     * The full URL is given per call and replaces the base URL, so an absolute URL reaches any
     * host.
     */
    @GET
    Call<ResultEntity<QrResp>> getQr(@Url String url);
    @POST("1001/1")
    Call<ResultEntity<List<LoginRecommendResp>>> getRecommendList(@Body d0 jsonBody);
    @POST("1004/1")
    Call<ResultEntity<List<CalendarResp>>> getCalendar(@Body d0 jsonBody);
    @POST("1001/3")
    Call<ResultEntity<HotHistoryResp>> getHotHistory(@Body d0 jsonBody);
    @POST("1005/9")
    Call<ResultEntity<List<IncomeListResp>>> getIncomeList(@Body d0 jsonBody);
    @POST("1008/1")
    Call<ResultEntity<List<MessageListResp>>> getMessageList(@Body d0 jsonBody);
    @POST("1001/11")
    Call<ResultEntity<List<CollectShopListResp>>> getCollectShopList(@Body d0 jsonBody);
    @POST("1003/2")
    Call<ResultEntity<List<String>>> getTextList(@Body d0 jsonBody);
    /**
     * codeLogin, passwordLogin and tokenLogin all return LoginResp.
     */
    @POST("1000/3")
    Call<ResultEntity<LoginResp>> codeLogin(@Body d0 jsonBody);
    @POST("1009/4")
    Call<ResultEntity<OrderDetailResp>> getOrderDetail(@Body d0 jsonBody);
    @POST("1003/3")
    Call<ResultEntity<Boolean>> checkText(@Body d0 jsonBody);
    /**
     * getRecommendList, getShopList and getNearbyShopList share one response type but call
     * different paths.
     */
    @POST("1001/4")
    Call<ResultEntity<List<LoginRecommendResp>>> getShopList(@Body d0 jsonBody);
    @POST("1000/5")
    Call<ResultEntity<LoginResp>> tokenLogin(@Body d0 jsonBody);
    /**
     * Returns a plain string, unlike commitOrder, which returns a typed response.
     */
    @POST("1007/1")
    Call<ResultEntity<String>> prepareOrder(@Body d0 jsonBody);
    @POST("1005/15")
    Call<ResultEntity<Boolean>> submitUserRequest(@Body d0 jsonBody);
    @POST("1009/8")
    Call<ResultEntity<List<RefundOrderListResp>>> getRefundOrderList(@Body d0 jsonBody);
    @POST("1005/11")
    Call<ResultEntity<List<MyIntegralRecordResp>>> getMyIntegralRecords(@Body d0 jsonBody);
    /**
     * getPayInfoForOrder uses the same response type at another path.
     */
    @POST("1007/8")
    Call<ResultEntity<GetPayInfoResp>> getPayInfo(@Body d0 jsonBody);
    @POST("1009/2")
    Call<ResultEntity<MyOrderCountResp>> getMyOrderCount(@Body d0 jsonBody);
    @POST("1004/3")
    Call<ResultEntity<DrawDiscountResp>> drawDiscount(@Body d0 jsonBody);
    @POST("1000/2")
    Call<ResultEntity<LoginResp>> passwordLogin(@Body d0 jsonBody);
    @POST("1004/2")
    Call<ResultEntity<DiscountResp>> getDiscount(@Body d0 jsonBody);
    @POST("1005/6")
    Call<ResultEntity<Boolean>> submitUserSetting(@Body d0 jsonBody);
    @POST("1005/7")
    Call<ResultEntity<Boolean>> submitUserBinding(@Body d0 jsonBody);
    /**
     * Streaming stops Retrofit from buffering the whole body in memory; the caller must read and
     * close the response body.
     */
    @GET
    @Streaming
    Call<f0> download(@Url String url);
    @POST("1007/9")
    Call<ResultEntity<CancelOrderResp>> cancelOrder(@Body d0 jsonBody);
    @POST("1000/4")
    Call<ResultEntity<Boolean>> submitAuthInfo(@Body d0 jsonBody);
    @POST("1007/6")
    Call<ResultEntity<RefundAuditResp>> refundAudit(@Body d0 jsonBody);
    @POST("1005/12")
    Call<ResultEntity<MyTeamIncomeResp>> getMyTeamIncome(@Body d0 jsonBody);
    @POST("1009/1")
    Call<ResultEntity<List<MyOrderResp>>> getMyOrders(@Body d0 jsonBody);
    @POST("1005/13")
    Call<ResultEntity<List<MyMemberResp>>> getMyMembers(@Body d0 jsonBody);
    @POST("1009/5")
    Call<ResultEntity<List<ShopOrderResp>>> getShopOrders(@Body d0 jsonBody);
    @POST("1004/4")
    Call<ResultEntity<List<DiscountResp>>> getDiscountList(@Body d0 jsonBody);
    @POST("1011/1")
    Call<ResultEntity<GetSigninResp>> getSigninStatus(@Body d0 jsonBody);
    @POST("1009/6")
    Call<ResultEntity<ShopOrderStatisticsResp>> getShopOrderStatistics(@Body d0 jsonBody);
    @POST("1005/10")
    Call<ResultEntity<MyIntegralResp>> getMyIntegral(@Body d0 jsonBody);
    @POST("1005/5")
    Call<ResultEntity<UserInfoResp>> updateUserInfo(@Body d0 jsonBody);
    @POST("1000/1")
    Call<ResultEntity<Boolean>> requestAuthCode(@Body d0 jsonBody);
    @POST("1001/8")
    Call<ResultEntity<List<ShopCommentResp>>> getShopComments(@Body d0 jsonBody);
    @POST("1001/5")
    Call<ResultEntity<List<LoginRecommendResp>>> getNearbyShopList(@Body d0 jsonBody);
    /**
     * collectShop and cancelCollectShop return only a success flag.
     */
    @POST("1001/10")
    Call<ResultEntity<Boolean>> cancelCollectShop(@Body d0 jsonBody);
    @POST("1005/1")
    Call<ResultEntity<UserInfoResp>> getUserInfo(@Body d0 jsonBody);
    @POST("1007/3")
    Call<ResultEntity<PayResp>> pay(@Body d0 jsonBody);
    @POST("1005/14")
    Call<ResultEntity<List<ExtendOrderResp>>> getExtendOrders(@Body d0 jsonBody);
    @POST("1007/5")
    Call<ResultEntity<GetPayInfoResp>> getPayInfoForOrder(@Body d0 jsonBody);
    @POST("1011/2")
    Call<ResultEntity<SigninResp>> signIn(@Body d0 jsonBody);
    @POST("1001/2")
    Call<ResultEntity<ShopDetailResp>> getShopDetail(@Body d0 jsonBody);
    @POST("1001/9")
    Call<ResultEntity<Boolean>> collectShop(@Body d0 jsonBody);
    @POST("1006/1")
    Call<ResultEntity<Boolean>> submitFeedback(@Body d0 jsonBody);
}
