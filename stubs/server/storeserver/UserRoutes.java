// Stand-in for the shop's back end (see StoreServer): group 1005, profile, wallet, points and team.
package storeserver;

import static storeserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 1005/1 profile, 1005/5 change it, 1005/6 password, 1005/7 bind an invite code, 1005/8 shop balance,
 * 1005/9 shop income per day, 1005/10 points, 1005/11 points records, 1005/12 team totals,
 * 1005/13 team members, 1005/14 team orders, 1005/15 location report.
 */
final class UserRoutes {
    private static final int SHOPS = 100;
    private static final int USERS = 101;
    private static final int SHOPS_TODAY = 102;
    private static final int USERS_TODAY = 103;

    private UserRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1005/1", r -> userInfo(r.store, r.user));
        s.post("1005/5", UserRoutes::update);
        s.post("1005/6", r -> {
            String password = r.str("password");
            if (password == null || password.isEmpty()) {
                throw new Failure("请输入密码");
            }
            r.user.password = password;
            return true;
        });
        s.post("1005/7", UserRoutes::bind);
        s.post("1005/8", UserRoutes::balance);
        s.post("1005/9", r -> r.page(income(r.store, r.user)));
        s.post("1005/10", r -> obj("integral", String.valueOf(sum(r.user.integrals, x -> true))));
        s.post("1005/11", r -> {
            String month = r.str("date");
            return r.page(r.user.integrals.stream()
                    .filter(x -> month == null || x.getString("date").startsWith(month)).collect(Collectors.toList()));
        });
        s.post("1005/12", UserRoutes::team);
        s.post("1005/13", r -> r.page(members(r.store, r.user, r.num("type", SHOPS)).stream()
                .map(u -> obj("headPic", r.store.url(u.path), "name", u.name, "mobilePhone", u.phone,
                        "registerDate", u.registered.format(Store.DAY), "type", roleName(u)))
                .collect(Collectors.toList())));
        s.post("1005/14", UserRoutes::teamOrders);
        s.post("1005/15", r -> {
            r.user.latitude = r.dbl("latitude");
            r.user.longitude = r.dbl("longitude");
            return true;
        });
    }

    /** UserInfoResp. */
    private static JSONObject userInfo(Store st, User u) {
        return obj("path", st.url(u.path), "name", u.name, "gender", u.gender, "birthday", u.birthday);
    }

    /** UpdateUserInfoReq {path (upload key or URL), name, birthday, gender}: sent fields replace. */
    private static Object update(Req r) {
        User u = r.user;
        if (r.str("name") != null && r.str("name").trim().isEmpty()) {
            throw new Failure("昵称不能为空");
        }
        u.path = r.body.containsKey("path") ? r.str("path") : u.path;
        u.name = r.body.containsKey("name") ? r.str("name") : u.name;
        u.birthday = r.body.containsKey("birthday") ? r.str("birthday") : u.birthday;
        u.gender = r.body.containsKey("gender") ? r.str("gender") : u.gender;
        return userInfo(r.store, u);
    }

    /** BindInviteCodeReq {inviteCode}: the owner of that code becomes this user's inviter. */
    private static Object bind(Req r) {
        User inviter = r.store.userByInviteCode(r.str("inviteCode"));
        if (inviter == null) {
            throw new Failure("邀请码不存在");
        } else if (inviter == r.user) {
            throw new Failure("不能绑定自己的邀请码");
        } else if (r.user.invitedBy != null) {
            throw new Failure("您已绑定过邀请码");
        }
        r.user.invitedBy = inviter.phone;
        return true;
    }

    /** MyBalanceResp: the user's shop and what its paid, unrefunded orders brought in. */
    private static Object balance(Req r) {
        Store st = r.store;
        JSONObject shop = r.user.shopId == null ? null : st.shops.get(r.user.shopId);
        float total = (float) shopIncome(st, r.user).stream().mapToDouble(o -> o.payMoney).sum();
        List<JSONObject> income = income(st, r.user);
        return obj("shopName", shop == null ? "" : shop.getString("name"),
                "shopPic", shop == null ? "" : st.url(shop.getString("icon")),
                "balance", Store.money(total), "balancePrompt", "订单支付后收入计入余额",
                "recordedList", income.subList(0, Math.min(10, income.size())));
    }

    private static List<Order> shopIncome(Store st, User u) {
        return st.orders.values().stream().filter(o -> o.shopId.equals(u.shopId) && o.paid != null
                && o.state != Order.REFUNDED).collect(Collectors.toList());
    }

    /** IncomeListResp items {date, recorded}: the shop's income per day, newest first. */
    private static List<JSONObject> income(Store st, User u) {
        Map<String, Double> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Order o : shopIncome(st, u)) {
            days.merge(o.paid.format(Store.DAY), (double) o.payMoney, Double::sum);
        }
        return days.entrySet().stream().map(e -> obj("date", e.getKey(),
                "recorded", Store.money(e.getValue().floatValue()))).collect(Collectors.toList());
    }

    private static int sum(List<JSONObject> records, Predicate<JSONObject> which) {
        return records.stream().filter(which).mapToInt(x -> x.getIntValue("integral")).sum();
    }

    /** MyTeamIncomeResp: points from the team's orders, member and order counts. */
    private static Object team(Req r) {
        Store st = r.store;
        String today = LocalDate.now().format(Store.DAY);
        Predicate<JSONObject> promo = x -> x.getString("source").equals("推广");
        List<JSONObject> memberList = new ArrayList<>();
        String[] memberNames = {"推荐商家", "推荐用户", "今日新增商家", "今日新增用户"};
        for (int type = SHOPS; type <= USERS_TODAY; type++) {
            memberList.add(obj("type", type, "count", members(st, r.user, type).size(), "name", memberNames[type - SHOPS]));
        }
        List<JSONObject> orderList = new ArrayList<>();
        String[] orderNames = {"总订单", "本月订单", "今日订单"};
        for (int type = 100; type <= 102; type++) {
            orderList.add(obj("type", type, "count", teamOrders(st, r.user, type, null).size(),
                    "name", orderNames[type - 100]));
        }
        return obj("totalIntegral", String.valueOf(sum(r.user.integrals, promo)),
                "curIntegral", String.valueOf(sum(r.user.integrals,
                        promo.and(x -> x.getString("date").startsWith(today.substring(0, 7))))),
                "todayIntegral", String.valueOf(sum(r.user.integrals,
                        promo.and(x -> x.getString("date").startsWith(today)))),
                "memberList", memberList, "orderList", orderList);
    }

    /** Users who bound this user's code: 100 shops, 101 users, 102/103 those registered today. */
    private static List<User> members(Store st, User u, int type) {
        LocalDate today = LocalDate.now();
        return st.users.values().stream().filter(m -> u.phone.equals(m.invitedBy))
                .filter(m -> (m.role == 11) == (type == SHOPS || type == SHOPS_TODAY))
                .filter(m -> type < SHOPS_TODAY || m.registered.toLocalDate().equals(today))
                .collect(Collectors.toList());
    }

    private static String roleName(User u) {
        return u.role == 11 ? "商家" : "用户";
    }

    /** ExtendOrderReq {page, pageSize, type 100 all (of month "date" when sent) / 101 this month / 102 today}. */
    private static Object teamOrders(Req r) {
        Store st = r.store;
        return r.page(teamOrders(st, r.user, r.num("type", 100), r.str("date")).stream().map(o -> obj(
                "money", Store.money(o.payMoney), "code", o.code, "date", o.paid.format(Store.DAY),
                "createDate", o.created.format(Store.TIME), "role", roleName(st.users.get(o.phone))))
                .collect(Collectors.toList()));
    }

    /** Paid orders of the user's team members, newest first. */
    private static List<Order> teamOrders(Store st, User u, int type, String month) {
        String today = LocalDateTime.now().format(Store.DAY);
        String prefix = type == 102 ? today : type == 101 ? today.substring(0, 7) : month;
        List<Order> list = st.orders.values().stream().filter(o -> o.paid != null)
                .filter(o -> u.phone.equals(st.users.get(o.phone).invitedBy))
                .filter(o -> prefix == null || prefix.isEmpty() || o.paid.format(Store.DAY).startsWith(prefix))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }
}
