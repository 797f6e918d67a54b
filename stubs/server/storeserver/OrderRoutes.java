// Stand-in for the shop's back end (see StoreServer): groups 1007 and 1009, orders, paying and refunds.
package storeserver;

import static storeserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 1007/1 a shop's discount note, 1007/5 pay info of an unpaid order, 1007/6 a shop owner's refund
 * audit, 1007/8 create an order and answer its pay info, 1007/9 cancel; 1009/1 my orders, 1009/2 their
 * counts, 1009/3 ask for a refund, 1009/4 order detail, 1009/5 and 1009/6 a shop's orders and totals,
 * 1009/8 refunds to audit, 1009/9 refund detail.
 */
final class OrderRoutes {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private OrderRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1007/1", r -> r.store.shop(r.str("shopId")).getString("discountNote"));
        s.post("1007/5", r -> {
            Order o = r.store.ownOrder(r.str("orderId"), r.user);
            if (o.state != Order.TO_PAY) {
                throw new Failure("订单不是待付款状态");
            }
            return payInfo(r.store, o);
        });
        s.post("1007/6", OrderRoutes::audit);
        s.post("1007/8", OrderRoutes::create);
        s.post("1007/9", r -> {
            Order o = r.store.ownOrder(r.str("orderId"), r.user);
            if (o.state != Order.TO_PAY) {
                throw new Failure("该订单不能取消");
            }
            o.state = Order.VOID;
            if (o.couponId != null) {
                r.user.coupons.put(o.couponId, "");
            }
            return obj("cancelResult", true);
        });
        s.post("1009/1", OrderRoutes::myOrders);
        s.post("1009/2", r -> {
            List<Order> mine = mine(r.store, r.user);
            return obj("totalCount", mine.size(), "waitPayCount", count(mine, tab(2)),
                    "waitEvalCount", count(mine, tab(3)), "refundCount", count(mine, tab(4)));
        });
        s.post("1009/3", OrderRoutes::applyRefund);
        s.post("1009/4", r -> detail(r.store, r.store.visibleOrder(
                r.body.containsKey("id") ? r.str("id") : r.str("orderId"), r.user)));
        s.post("1009/5", r -> r.page(shopOrders(r).stream().map(o -> {
            User buyer = r.store.users.get(o.phone);
            return obj("orderId", o.id, "money", o.payMoney, "orderTime", o.created.format(Store.TIME),
                    "userPic", r.store.url(buyer.path), "userNickname", buyer.name, "orderCode", o.code);
        }).collect(Collectors.toList())));
        s.post("1009/6", r -> {
            List<Order> list = shopOrders(r);
            double income = list.stream().filter(o -> o.state != Order.REFUNDED).mapToDouble(o -> o.payMoney).sum();
            return obj("income", Store.money((float) income), "orderCount", String.valueOf(list.size()));
        });
        s.post("1009/8", r -> {
            JSONObject shop = ownShop(r);
            return r.page(r.store.orders.values().stream()
                    .filter(o -> o.shopId.equals(r.user.shopId) && o.state == Order.REFUNDING)
                    .sorted(Comparator.comparing((Order o) -> o.refundTime).reversed()).map(o -> {
                        User buyer = r.store.users.get(o.phone);
                        return obj("orderId", o.id, "orderCode", o.code, "nickname", buyer.name,
                                "userPic", r.store.url(buyer.path), "shopPic", r.store.url(shop.getString("icon")),
                                "payMoney", Store.money(o.payMoney), "payDate", o.paid.format(Store.TIME));
                    }).collect(Collectors.toList()));
        });
        s.post("1009/9", OrderRoutes::refundDetail);
    }

    /**
     * CommitOrderReq {totalMoney (entered), money, payMoney (after discount and coupon), shopId, couponId}:
     * a new order waiting for payment at payMoney as sent; its coupon is taken until it is cancelled.
     */
    private static Object create(Req r) {
        Store st = r.store;
        String shopId = st.shop(r.str("shopId")).getString("id");
        float total = r.flt("totalMoney");
        float pay = r.flt("payMoney");
        if (total <= 0 || pay < 0 || pay > total) {
            throw new Failure("金额不正确");
        }
        String couponId = r.str("couponId");
        if (couponId != null && couponId.isEmpty()) {
            couponId = null;
        }
        if (couponId != null) {
            DiscountRoutes.usableCoupon(st, r.user, couponId);
        }
        Order o = st.createOrder(r.user, shopId, total, pay, couponId, LocalDateTime.now());
        if (couponId != null) {
            r.user.coupons.put(couponId, o.id);
        }
        return payInfo(st, o);
    }

    /** GetPayInfoResp: the Sandpay cashier's parameters; product_code is indexed by pay type (1 WeChat, 2 Alipay). */
    private static JSONObject payInfo(Store st, Order o) {
        return obj("orderId", o.id, "order_amt", Store.money(o.payMoney),
                "goods_name", st.shops.get(o.shopId).getString("name"), "product_code", "unionpay,wechat,alipay",
                "mer_no", "storeserver", "mer_key", "", "mer_order_no", o.code, "store_id", o.shopId,
                "create_time", o.created.format(STAMP), "expire_time", o.created.plusMinutes(30).format(STAMP),
                "create_ip", "127.0.0.1", "clear_cycle", "0", "accsplit_flag", "NO", "pay_extra", "{}",
                "jump_scheme", "", "notify_url", "", "return_url", "", "sign_type", "MD5", "sign", "",
                "version", "10");
    }

    /** Orders of the tab: 1 all, 2 to pay, 3 to review, 4 refunds. */
    private static Predicate<Order> tab(int tab) {
        return o -> tab == 2 ? o.state == Order.TO_PAY
                : tab == 3 ? o.state == Order.TO_REVIEW
                : tab == 4 ? o.state >= Order.REFUNDING && o.state <= Order.REFUND_REFUSED
                : true;
    }

    private static long count(List<Order> list, Predicate<Order> which) {
        return list.stream().filter(which).count();
    }

    /** The user's orders, newest first. */
    private static List<Order> mine(Store st, User u) {
        List<Order> list = st.orders.values().stream().filter(o -> o.phone.equals(u.phone))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** MyOrderListReq {page, pageSize, state = tab}: MyOrderResp items. */
    private static Object myOrders(Req r) {
        Store st = r.store;
        return r.page(mine(st, r.user).stream().filter(tab(r.num("state", 1))).map(o -> {
            JSONObject shop = st.shops.get(o.shopId);
            return obj("orderId", o.id, "shopName", shop.getString("name"), "shopPic", st.url(shop.getString("icon")),
                    "orderTime", o.created.format(Store.TIME), "totalMoney", Store.money(o.totalMoney),
                    "payMoney", Store.money(o.payMoney), "state", o.state,
                    "payState", o.state == Order.TO_PAY ? 1 : o.paid != null ? 2 : 0,
                    "evalState", o.state == Order.TO_REVIEW ? 1 : 0,
                    "applyRefundState", o.state == Order.TO_REVIEW || o.state == Order.REVIEWED ? 1 : 0,
                    "refuseReasonState", o.state == Order.REFUND_REFUSED ? 1 : 0);
        }).collect(Collectors.toList()));
    }

    /** ApplyRefundReq {orderId, askReason, mobilePhone, picList (upload keys)} on a paid order. */
    private static Object applyRefund(Req r) {
        Order o = r.store.ownOrder(r.str("orderId"), r.user);
        if (o.state != Order.TO_REVIEW && o.state != Order.REVIEWED) {
            throw new Failure("该订单不能退款");
        }
        String reason = r.str("askReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new Failure("请填写退款原因");
        }
        o.state = Order.REFUNDING;
        o.refundTime = LocalDateTime.now();
        o.refundReason = reason;
        o.refundPhone = r.str("mobilePhone");
        o.refundPics = r.body.containsKey("picList")
                ? r.body.getJSONArray("picList").toJavaList(String.class) : new ArrayList<>();
        return obj("orderRbId", "R" + o.code);
    }

    /** RefundAuditReq {orderId, isAgree "1" agree / "2" refuse, reply}: by the owner of the order's shop. */
    private static Object audit(Req r) {
        ownShop(r);
        Order o = r.store.orders.get(String.valueOf(r.str("orderId")));
        if (o == null || !o.shopId.equals(r.user.shopId) || o.state != Order.REFUNDING) {
            throw new Failure("没有待审核的退款");
        }
        if ("1".equals(r.str("isAgree"))) {
            o.state = Order.REFUNDED;
            return obj("refundResult", true, "checkMsg", "已同意退款");
        } else if ("2".equals(r.str("isAgree"))) {
            o.state = Order.REFUND_REFUSED;
            o.refuseReason = r.str("reply");
            return obj("refundResult", true, "checkMsg", "已拒绝退款");
        }
        throw new Failure("参数错误");
    }

    /** OrderDetailResp. */
    private static JSONObject detail(Store st, Order o) {
        User buyer = st.users.get(o.phone);
        int category = st.shops.get(o.shopId).getIntValue("categoryId");
        String shopType = st.menus.stream().filter(m -> m.getIntValue("menuType") == category)
                .map(m -> m.getString("name")).findFirst().orElse("");
        return obj("orderId", o.id, "createDate", o.created.format(Store.TIME), "shopType", shopType,
                "shopSerial", o.code, "money", Store.money(o.payMoney),
                "payType", o.payType == 1 ? "微信支付" : o.payType == 2 ? "支付宝" : "",
                "bankSerial", o.bankSerial == null ? "" : o.bankSerial, "payState", o.paid != null ? "已支付" : "未支付",
                "shopEval", o.comment == null ? "未评价" : o.comment, "userHeadPic", st.url(buyer.path),
                "nickName", buyer.name);
    }

    private static JSONObject ownShop(Req r) {
        if (r.user.shopId == null) {
            throw new Failure("您还没有店铺");
        }
        return r.store.shop(r.user.shopId);
    }

    /**
     * ShopOrderReq {state 1 month "orderDate" (yyyy-MM) / 2 range "orderStartDate".."orderEndDate"
     * (yyyy-MM-dd)}: the shop's paid orders, newest first.
     */
    private static List<Order> shopOrders(Req r) {
        ownShop(r);
        String month = r.str("orderDate");
        String from = r.str("orderStartDate");
        String to = r.str("orderEndDate");
        boolean range = r.num("state", 1) == 2;
        List<Order> list = r.store.orders.values().stream()
                .filter(o -> o.shopId.equals(r.user.shopId) && o.paid != null).filter(o -> {
                    String day = o.created.format(Store.DAY);
                    return range ? (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                            : month == null || day.startsWith(month);
                }).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** RefundOrderResp for the buyer or the shop owner. */
    private static Object refundDetail(Req r) {
        Store st = r.store;
        Order o = st.visibleOrder(r.str("orderId"), r.user);
        if (o.refundTime == null) {
            throw new Failure("该订单没有退款");
        }
        User buyer = st.users.get(o.phone);
        return obj("orderId", o.id, "orderCode", o.code, "orderCreateDate", o.created.format(Store.TIME),
                "orderReturnDate", o.refundTime.format(Store.TIME), "returnMoney", Store.money(o.payMoney),
                "nickname", buyer.name, "userPic", st.url(buyer.path),
                "shopPic", st.url(st.shops.get(o.shopId).getString("icon")),
                "orderReturnReason", o.refundReason, "shopRefuseReason", o.refuseReason == null ? "" : o.refuseReason,
                "orderReturnPic", o.refundPics.stream().map(st::url).collect(Collectors.toList()));
    }
}
