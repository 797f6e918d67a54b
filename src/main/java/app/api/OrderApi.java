/*
 * Order and payment calls: listing the user's and the shop's orders, order detail and counts,
 * refunds (apply, list, fetch, audit), cancellation, team income, committing an order and
 * obtaining or making payment. Nearly every method stamps a fresh CommonReq on its request,
 * serializes it with toJsonBody, and passes the StoreApi call to BaseApi.enqueueCall, whose
 * anonymous callback forwards the typed data or the error code and message. Methods that take a
 * request object modify it in place. Those keyed by a single ID build an OrderDetailReq and fill
 * either its id or its orderId, depending on the endpoint.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.ApplyRefundReq;
import com.lansaren.store.api.req.CommitOrderReq;
import com.lansaren.store.api.req.MyOrderListReq;
import com.lansaren.store.api.req.OrderDetailReq;
import com.lansaren.store.api.req.PageReq;
import com.lansaren.store.api.req.PayReq;
import com.lansaren.store.api.req.RefundAuditReq;
import com.lansaren.store.api.req.ShopOrderReq;
import com.lansaren.store.api.resp.ApplyRefundResp;
import com.lansaren.store.api.resp.CancelOrderResp;
import com.lansaren.store.api.resp.CommitOrderResp;
import com.lansaren.store.api.resp.GetPayInfoResp;
import com.lansaren.store.api.resp.MyOrderCountResp;
import com.lansaren.store.api.resp.MyOrderResp;
import com.lansaren.store.api.resp.MyTeamIncomeResp;
import com.lansaren.store.api.resp.OrderDetailResp;
import com.lansaren.store.api.resp.PayResp;
import com.lansaren.store.api.resp.RefundAuditResp;
import com.lansaren.store.api.resp.RefundOrderListResp;
import com.lansaren.store.api.resp.RefundOrderResp;
import com.lansaren.store.api.resp.ShopOrderResp;
import com.lansaren.store.api.resp.ShopOrderStatisticsResp;

import app.api.callback.CommitOrderCallback;
import app.api.callback.DoneCallback;
import app.api.callback.GenericCallback;
import app.api.callback.NoResultCallback;
import app.api.callback.OrderCountCallback;
import app.api.callback.OrderDetailCallback;
import app.api.callback.OrderListCallback;
import app.api.callback.PayCallback;
import app.api.callback.PayInfoCallback;
import app.api.callback.RefundAuditCallback;
import app.api.callback.RefundOrderCallback;
import app.api.callback.RefundOrderListCallback;
import app.api.callback.ShopOrderListCallback;
import app.api.callback.ShopStatisticsCallback;
import app.api.callback.TeamIncomeCallback;
import app.common2.HomeDataManager;

import java.util.List;

import retrofit2.Call;

public class OrderApi extends BaseApi {
    public OrderApi() {
    }

    public void getMyOrders(MyOrderListReq req, OrderListCallback callback) {
        // Unlike the other methods here, no CommonReq is set; the caller's req is sent exactly as
        // built.
        Call<ResultEntity<List<MyOrderResp>>> call = getService().getMyOrders(toJsonBody(req));
        enqueueCall(call, new GenericCallback<List<MyOrderResp>>() {
            @Override
            public void onSuccess(List<MyOrderResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void applyRefund(ApplyRefundReq req, NoResultCallback callback) {
        // The base request is overwritten on the caller's object before serialization.
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().applyRefund(toJsonBody(req)), new GenericCallback<ApplyRefundResp>() {
            @Override
            public void onSuccess(ApplyRefundResp data) {
                // The ApplyRefundResp payload is dropped; the caller only learns that the server
                // answered with result code 1.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getOrderDetail(String id, OrderDetailCallback callback) {
        OrderDetailReq req = new OrderDetailReq();
        // Detail lookup fills the id field, whereas the refund, cancel and pay-info lookups below
        // fill orderId on the same request type.
        req.setId(id);
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().getOrderDetail(toJsonBody(req)), new GenericCallback<OrderDetailResp>() {
            @Override
            public void onSuccess(OrderDetailResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getRefundOrder(String orderId, RefundOrderCallback callback) {
        OrderDetailReq req = new OrderDetailReq();
        // Refund information for one order is keyed by orderId, not id.
        req.setOrderId(orderId);
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().getRefundOrder(toJsonBody(req)), new GenericCallback<RefundOrderResp>() {
            @Override
            public void onSuccess(RefundOrderResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void cancelOrder(String orderId, DoneCallback callback) {
        OrderDetailReq req = new OrderDetailReq();
        req.setOrderId(orderId);
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().cancelOrder(toJsonBody(req)), new GenericCallback<CancelOrderResp>() {
            @Override
            public void onSuccess(CancelOrderResp data) {
                // The CancelOrderResp payload is ignored; only success is signalled to the
                // DoneCallback.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getRefundOrders(PageReq req, RefundOrderListCallback callback) {
        // PageReq carries the caller's paging fields; only its base request is replaced here.
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().getRefundOrderList(toJsonBody(req)), new GenericCallback<List<RefundOrderListResp>>() {
            @Override
            public void onSuccess(List<RefundOrderListResp> data) {
                // An empty list is relayed as-is.
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getOrderCount(OrderCountCallback callback) {
        // Order counts need no parameters, so a bare BaseReq carries only the CommonReq.
        BaseReq baseReq = new BaseReq();
        baseReq.setBaseReq(new CommonReq());
        enqueueCall(getService().getMyOrderCount(toJsonBody(baseReq)), new GenericCallback<MyOrderCountResp>() {
            @Override
            public void onSuccess(MyOrderCountResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getTeamIncome(TeamIncomeCallback callback) {
        BaseReq baseReq = new BaseReq();
        // Team income uses the same parameterless request shape as the order count.
        baseReq.setBaseReq(new CommonReq());
        enqueueCall(getService().getMyTeamIncome(toJsonBody(baseReq)), new GenericCallback<MyTeamIncomeResp>() {
            @Override
            public void onSuccess(MyTeamIncomeResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getShopOrders(ShopOrderReq req, ShopOrderListCallback callback) {
        // Both shop-order methods accept the same ShopOrderReq, so one filter object can drive the
        // list and the statistics, which come from separate endpoints.
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().getShopOrders(toJsonBody(req)), new GenericCallback<List<ShopOrderResp>>() {
            @Override
            public void onSuccess(List<ShopOrderResp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getShopOrderStatistics(ShopOrderReq req, ShopStatisticsCallback callback) {
        // The base request is replaced on the caller's object, as in getShopOrders.
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().getShopOrderStatistics(toJsonBody(req)), new GenericCallback<ShopOrderStatisticsResp>() {
            @Override
            public void onSuccess(ShopOrderStatisticsResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void pay(PayReq req, PayCallback callback) {
        // The client type is fixed to "1" and the device code comes from
        // HomeDataManager.getDeviceSn(), overwriting any values the caller set on req.
        req.setClientType("1");
        req.setDeviceCode(HomeDataManager.getDeviceSn());
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().pay(toJsonBody(req)), new GenericCallback<PayResp>() {
            @Override
            public void onSuccess(PayResp data) {
                // Only enqueueCall's transport and result-code checks apply; the PayResp content
                // is not inspected here.
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void auditRefund(RefundAuditReq req, RefundAuditCallback callback) {
        // The audit request's own fields come from the caller; only the base request is replaced.
        req.setBaseReq(new CommonReq());
        enqueueCall(getService().refundAudit(toJsonBody(req)), new GenericCallback<RefundAuditResp>() {
            @Override
            public void onSuccess(RefundAuditResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * commitOrder and getPayInfo take the same CommitOrderReq type but reach different endpoints,
     * returning a CommitOrderResp and a GetPayInfoResp respectively.
     */
    public void commitOrder(CommitOrderReq req, final CommitOrderCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().commitOrder(toJsonBody(req)), new GenericCallback<CommitOrderResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(CommitOrderResp data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Returns a GetPayInfoResp built from the order fields in req; getPayInfoForOrder gets the
     * same response type keyed only by orderId.
     */
    public void getPayInfo(CommitOrderReq req, final PayInfoCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getPayInfo(toJsonBody(req)), new GenericCallback<GetPayInfoResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(GetPayInfoResp data) {
                callback.onSuccess(data);
            }
        });
    }

    public void getPayInfoForOrder(String orderId, final PayInfoCallback callback){
        OrderDetailReq req = new OrderDetailReq();
        // Only orderId and the CommonReq are sent.
        req.setOrderId(orderId);
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getPayInfoForOrder(toJsonBody(req)), new GenericCallback<GetPayInfoResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(GetPayInfoResp data) {
                callback.onSuccess(data);
            }
        });
    }
}
