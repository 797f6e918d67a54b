// Stand-in for the shop's back end (see StoreServer): group 1004, discount days and coupons.
package storeserver;

import static storeserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.stream.Collectors;

/**
 * 1004/1 days with a discount in a month, 1004/2 the discount of a day, 1004/3 claim it,
 * 1004/4 my coupons (1 unused, 2 used, 3 expired). A claimed discount is a coupon with the same id,
 * usable until the discount's end.
 */
final class DiscountRoutes {
    private DiscountRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1004/1", r -> {
            String month = String.valueOf(r.str("month"));
            return r.store.discounts.stream().filter(d -> d.getString("day").startsWith(month))
                    .map(d -> obj("day", d.getString("day"), "name", d.getString("name")))
                    .collect(Collectors.toList());
        });
        s.post("1004/2", r -> {
            String day = r.str("day");
            JSONObject d = r.store.discounts.stream().filter(x -> x.getString("day").equals(day))
                    .findFirst().orElseThrow(() -> new Failure("当天没有活动"));
            return resp(d, state(d, r.user));
        });
        s.post("1004/3", DiscountRoutes::claim);
        s.post("1004/4", r -> {
            int tab = r.num("state", 1);
            return r.page(r.store.discounts.stream().filter(d -> r.user.coupons.containsKey(d.getString("id")))
                    .filter(d -> tab == couponState(d, r.user)).map(d -> resp(d, tab))
                    .collect(Collectors.toList()));
        });
    }

    /** DrawDiscountReq {id}: DrawDiscountResp {state "2" claimed now, else why not ("3".."6")}. */
    private static Object claim(Req r) {
        JSONObject d = r.store.discounts.stream().filter(x -> x.getString("id").equals(r.str("id")))
                .findFirst().orElseThrow(() -> new Failure("活动不存在"));
        int state = state(d, r.user);
        if (state == 1) {
            d.put("stock", d.getIntValue("stock") - 1);
            r.user.coupons.put(d.getString("id"), "");
            state = 2;
        }
        return obj("state", String.valueOf(state));
    }

    /** For this user: 1 to claim, 3 already claimed, 4 ended, 5 sold out, 6 not started. */
    private static int state(JSONObject d, User u) {
        LocalDateTime now = LocalDateTime.now();
        if (u.coupons.containsKey(d.getString("id"))) {
            return 3;
        } else if (now.isBefore(at(d, "startDate"))) {
            return 6;
        } else if (now.isAfter(at(d, "endDate"))) {
            return 4;
        }
        return d.getIntValue("stock") > 0 ? 1 : 5;
    }

    /** For a claimed one: 1 unused, 2 used, 3 expired. */
    private static int couponState(JSONObject d, User u) {
        if (!u.coupons.get(d.getString("id")).isEmpty()) {
            return 2;
        }
        return LocalDateTime.now().isAfter(at(d, "endDate")) ? 3 : 1;
    }

    /** The coupon the user may take off an order, or a Failure. */
    static JSONObject usableCoupon(Store st, User u, String id) {
        JSONObject d = st.discounts.stream().filter(x -> x.getString("id").equals(id)).findFirst().orElse(null);
        if (d == null || !u.coupons.containsKey(id) || couponState(d, u) != 1) {
            throw new Failure("优惠券不可用");
        }
        return d;
    }

    private static LocalDateTime at(JSONObject d, String key) {
        return LocalDateTime.parse(d.getString(key), Store.TIME);
    }

    /** DiscountResp. */
    private static JSONObject resp(JSONObject d, int state) {
        return obj("id", d.getString("id"), "amount", d.getFloatValue("amount"), "day", d.getString("day"),
                "startDate", d.getString("startDate"), "endDate", d.getString("endDate"),
                "ruleDesc", d.getString("ruleDesc"), "ruleType", d.getString("ruleType"),
                "type", d.getString("type"), "state", state);
    }
}
