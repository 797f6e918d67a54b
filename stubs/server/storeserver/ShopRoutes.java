// Stand-in for the shop's back end (see StoreServer): group 1001, shops, comments and collections.
package storeserver;

import static storeserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 1001/1 recommended (search), 1001/2 detail, 1001/3 hot and history keywords, 1001/4 category list,
 * 1001/5 nearby list, 1001/8 comments, 1001/9 collect (1) or not (2), 1001/10 comment an order,
 * 1001/11 collected shops.
 */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1001/1", r -> {
            String content = r.str("content");
            if (content != null && !content.isEmpty()) {
                // Typing sends every prefix; keep only the longest.
                r.user.searchHistory.removeIf(content::startsWith);
                r.user.searchHistory.add(0, content);
            }
            return list(r, 3);
        });
        s.post("1001/2", ShopRoutes::detail);
        s.post("1001/3", r -> obj("hotList", r.store.hotKeywords, "historyList", r.user.searchHistory));
        s.post("1001/4", r -> list(r, 1));
        s.post("1001/5", r -> list(r, 1));
        s.post("1001/8", r -> r.page(comments(r.store, r.store.shop(r.str("id")).getString("id"))));
        s.post("1001/9", ShopRoutes::collect);
        s.post("1001/10", ShopRoutes::comment);
        s.post("1001/11", ShopRoutes::collected);
    }

    /** The login's recommendList: the best sellers. */
    static List<JSONObject> recommended(Store st, User u) {
        return st.shops.values().stream().sorted(bySales()).limit(10)
                .map(s -> item(st, s, u)).collect(Collectors.toList());
    }

    /**
     * ShopListReq {page, pageSize, categoryId, content, sort 1 as listed / 2 nearest / 3 best selling,
     * latitude, longitude}.
     * A category id the back end doesn't know (the search screen sends 10) filters nothing.
     */
    private static List<JSONObject> list(Req r, int defaultSort) {
        int category = r.num("categoryId", 0);
        boolean known = r.store.menus.stream().anyMatch(m -> m.getIntValue("menuType") == category);
        String content = r.str("content");
        Stream<JSONObject> shops = r.store.shops.values().stream()
                .filter(s -> !known || s.getIntValue("categoryId") == category)
                .filter(s -> content == null || s.getString("name").contains(content));
        User at = r.user;
        if (r.dbl("latitude") != 0 || r.dbl("longitude") != 0) {
            at = new User();
            at.latitude = r.dbl("latitude");
            at.longitude = r.dbl("longitude");
        }
        User from = at;
        int sort = r.num("sort", defaultSort);
        if (sort == 2) {
            shops = shops.sorted(Comparator.comparingDouble(s -> metres(s, from)));
        } else if (sort == 3) {
            shops = shops.sorted(bySales());
        }
        return r.page(shops.map(s -> item(r.store, s, from)).collect(Collectors.toList()));
    }

    private static Comparator<JSONObject> bySales() {
        return Comparator.comparingInt((JSONObject s) -> s.getIntValue("salesVolume")).reversed();
    }

    /** LoginRecommendResp. */
    static JSONObject item(Store st, JSONObject s, User u) {
        double m = metres(s, u);
        return obj("id", s.getString("id"), "name", s.getString("name"), "address", s.getString("address"),
                "distance", m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000),
                "icon", st.url(s.getString("icon")), "salesVolume", s.getIntValue("salesVolume"),
                "discount", s.getFloatValue("discount"));
    }

    /**
     * From the place the shop list sends, else the one the user last sent (login, location report).
     * Unknown place: the seeded distance.
     */
    private static double metres(JSONObject s, User u) {
        if (u == null || (u.latitude == 0 && u.longitude == 0)) {
            return s.getDoubleValue("distance");
        }
        double lat1 = Math.toRadians(u.latitude);
        double lat2 = Math.toRadians(s.getDoubleValue("latitude"));
        double dLng = Math.toRadians(s.getDoubleValue("longitude") - u.longitude);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** ShopDetailReq {id}: ShopDetailResp with the two newest comments. */
    private static Object detail(Req r) {
        Store st = r.store;
        JSONObject s = st.shop(r.str("id"));
        List<JSONObject> comments = comments(st, s.getString("id"));
        return obj("name", s.getString("name"), "shopPicUrl", st.url(s.getString("icon")),
                "address", s.getString("address"), "salesVolume", s.getIntValue("salesVolume"),
                "openTime", s.getString("openTime"), "closeTime", s.getString("closeTime"),
                "discount", s.getFloatValue("discount"),
                "goodsPicUrl", urls(st, s.getJSONArray("goodsPics").toJavaList(String.class)),
                "shopCommentRespList", comments.subList(0, Math.min(2, comments.size())),
                "collect", r.user.collections.contains(s.getString("id")),
                "mobilePhone", s.getString("mobilePhone"),
                "latitude", s.getDoubleValue("latitude"), "longitude", s.getDoubleValue("longitude"));
    }

    /** ShopCommentResp items of a shop, newest first. */
    private static List<JSONObject> comments(Store st, String shopId) {
        return st.comments.stream().filter(c -> c.getString("shopId").equals(shopId)).map(c -> {
            User u = st.users.get(c.getString("phone"));
            return obj("username", u.name, "headPicUrl", st.url(u.path), "time", c.getString("time"),
                    "content", c.getString("content"),
                    "commentPicList", urls(st, c.getJSONArray("pics").toJavaList(String.class)));
        }).collect(Collectors.toList());
    }

    private static List<String> urls(Store st, List<String> keys) {
        return keys.stream().map(st::url).collect(Collectors.toList());
    }

    /** CollectShopReq {shopId, collect 1 collect / 2 cancel}. */
    private static Object collect(Req r) {
        String id = r.store.shop(r.str("shopId")).getString("id");
        int collect = r.num("collect", 0);
        if (collect == 1) {
            r.user.collections.add(id);
        } else if (collect == 2) {
            r.user.collections.remove(id);
        } else {
            throw new Failure("参数错误");
        }
        return true;
    }

    /** CommentReq {orderId, desc, picList (upload keys)}: reviews a paid order. */
    private static Object comment(Req r) {
        Order o = r.store.ownOrder(r.str("orderId"), r.user);
        if (o.state != Order.TO_REVIEW) {
            throw new Failure("该订单不能评价");
        }
        String desc = r.str("desc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new Failure("请填写评价内容");
        }
        List<String> pics = r.body.containsKey("picList")
                ? r.body.getJSONArray("picList").toJavaList(String.class) : new ArrayList<>();
        r.store.comments.add(0, obj("shopId", o.shopId, "phone", r.user.phone, "content", desc,
                "time", LocalDateTime.now().format(Store.TIME), "pics", pics, "orderId", o.id));
        o.state = Order.REVIEWED;
        o.comment = desc;
        return true;
    }

    /** CollectShopListReq {page, pageSize}: CollectShopListResp items, newest first; count = collectors. */
    private static Object collected(Req r) {
        Store st = r.store;
        List<String> ids = new ArrayList<>(r.user.collections);
        Collections.reverse(ids);
        return r.page(ids.stream().map(id -> {
            JSONObject s = st.shops.get(id);
            long count = st.users.values().stream().filter(u -> u.collections.contains(id)).count();
            return obj("shopId", id, "shopName", s.getString("name"), "shopAddress", s.getString("address"),
                    "shopPicUrl", st.url(s.getString("icon")), "count", count);
        }).collect(Collectors.toList()));
    }
}
