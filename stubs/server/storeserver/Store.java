// Stand-in for the shop's back end (see StoreServer): its in-memory state, seeded from
// storeserver/seed.json (shops, menus, banners, discounts, messages, comments, users, orders).
package storeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Everything the back end keeps. Routes run one at a time (StoreServer locks this object). */
public class Store {
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Phone -> the last SMS code sent to it (removed once used). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** Shops by id: id, name, categoryId, address, distance (metres, when the user's place is unknown),
     *  icon, salesVolume, discount (10 = none), latitude, longitude, mobilePhone, openTime, closeTime,
     *  goodsPics, discountNote. */
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /** LoginMenuResp items: categories (menuType = category id), 107 calendar, 108 sign-in. */
    public final List<JSONObject> menus = new ArrayList<>();
    public final List<JSONObject> banners = new ArrayList<>();
    public final List<String> hotKeywords = new ArrayList<>();
    /** Comments {shopId, phone, content, time, pics, orderId}, newest first. */
    public final List<JSONObject> comments = new ArrayList<>();
    /** Discounts {id, day, name, amount, stock, ruleDesc, ruleType, type, startDate, endDate}. */
    public final List<JSONObject> discounts = new ArrayList<>();
    /** Messages {id (numeric), title, content, releaseData, icon}, oldest first. */
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Uploaded files by key, and the upload tokens handed out. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Set<String> uploadTokens = new HashSet<>();
    /** What the update check answers, and the APK it serves. */
    public int versionCode = 48;
    public String versionName = "1.0.48";
    public String updateMsg = "修复已知问题";
    public byte[] apk = zipWith("AndroidManifest.xml");
    public final Random random = new Random();
    String baseUrl = "";
    private int seq;

    Store() {
        JSONObject seed = JSON.parseObject(readSeed(), Feature.AllowComment);
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject u : list(seed, "users")) {
            User user = new User();
            user.phone = u.getString("phone");
            user.password = u.getString("password");
            user.name = u.getString("name");
            user.role = u.getIntValue("role");
            user.inviteCode = u.getString("inviteCode");
            user.path = u.getString("path");
            user.gender = u.getString("gender");
            user.birthday = u.getString("birthday");
            user.shopId = u.getString("shopId");
            user.invitedBy = u.getString("invitedBy");
            user.registered = now.minusDays(u.getIntValue("daysAgo"));
            users.put(user.phone, user);
        }
        for (JSONObject s : list(seed, "shops")) {
            shops.put(s.getString("id"), s);
        }
        menus.addAll(list(seed, "menus"));
        hotKeywords.addAll(seed.getJSONArray("hotKeywords").toJavaList(String.class));
        // Discount days lie around today, within this month (today's always).
        LocalDate today = LocalDate.now();
        for (JSONObject d : list(seed, "discounts")) {
            LocalDate day = today.plusDays(d.getIntValue("offset"));
            if (day.getMonth() == today.getMonth() || day.equals(today)) {
                d.put("day", day.format(DAY));
                d.put("startDate", day.atStartOfDay().format(TIME));
                d.put("endDate", day.atTime(23, 59, 59).format(TIME));
                discounts.add(d);
            }
        }
        // A banner showing a discount day (showCategory 2) shows today's.
        for (JSONObject b : list(seed, "banners")) {
            if (b.getIntValue("showCategory") == 2) {
                b.put("showId", today.format(DAY));
            }
            banners.add(b);
        }
        for (JSONObject m : list(seed, "messages")) {
            m.put("releaseData", now.minusDays(m.getIntValue("daysAgo")).format(TIME));
            messages.add(m);
        }
        for (JSONObject c : list(seed, "comments")) {
            c.put("time", now.minusDays(c.getIntValue("daysAgo")).format(TIME));
            comments.add(c);
        }
        for (JSONObject o : list(seed, "orders")) {
            LocalDateTime at = now.minusDays(o.getIntValue("daysAgo"));
            Order order = createOrder(users.get(o.getString("phone")), o.getString("shopId"),
                    o.getFloatValue("totalMoney"), o.getFloatValue("payMoney"), null, at);
            if (o.containsKey("payType")) {
                pay(order, o.getIntValue("payType"), at.plusMinutes(5));
            }
            if (o.containsKey("refundReason")) {
                order.state = Order.REFUNDING;
                order.refundReason = o.getString("refundReason");
                order.refundPhone = order.phone;
                order.refundPics = new ArrayList<>();
                order.refundTime = at.plusHours(2);
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return Files.readString(Paths.get("stubs/server/storeserver/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        return a.toJavaList(JSONObject.class);
    }

    /** The SMS code last sent to this phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public User addUser(String phone) {
        User u = new User();
        u.phone = phone;
        u.name = "用户" + phone.substring(phone.length() - 4);
        do {
            u.inviteCode = String.format("%06d", random.nextInt(1000000));
        } while (userByInviteCode(u.inviteCode) != null);
        users.put(phone, u);
        return u;
    }

    public User userByInviteCode(String code) {
        return users.values().stream().filter(u -> u.inviteCode.equals(code)).findFirst().orElse(null);
    }

    /** Gives the user a new token (the old one stops working). */
    public String issueToken(User u) {
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    public JSONObject shop(String id) {
        JSONObject shop = id == null ? null : shops.get(id);
        if (shop == null) {
            throw new Failure("店铺不存在");
        }
        return shop;
    }

    /** The order with this id that the user bought. */
    public Order ownOrder(String id, User u) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || !o.phone.equals(u.phone)) {
            throw new Failure("订单不存在");
        }
        return o;
    }

    /** The order with this id that the user bought or that was made in the user's shop. */
    public Order visibleOrder(String id, User u) {
        Order o = id == null ? null : orders.get(id);
        if (o == null || !(o.phone.equals(u.phone) || o.shopId.equals(u.shopId))) {
            throw new Failure("订单不存在");
        }
        return o;
    }

    public Order createOrder(User u, String shopId, float totalMoney, float payMoney, String couponId,
                             LocalDateTime at) {
        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.code = at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", seq);
        o.phone = u.phone;
        o.shopId = shopId;
        o.totalMoney = totalMoney;
        o.payMoney = payMoney;
        o.couponId = couponId;
        o.created = at;
        orders.put(o.id, o);
        return o;
    }

    /** Paying counts a sale, gives the buyer a point per yuan and whoever invited the buyer one per ten. */
    private void pay(Order o, int payType, LocalDateTime at) {
        o.state = Order.TO_REVIEW;
        o.paid = at;
        o.payType = payType;
        o.bankSerial = "SP" + o.code;
        JSONObject shop = shops.get(o.shopId);
        shop.put("salesVolume", shop.getIntValue("salesVolume") + 1);
        User buyer = users.get(o.phone);
        addIntegral(buyer, (int) o.payMoney, "消费", o.code, at);
        User inviter = buyer.invitedBy == null ? null : users.get(buyer.invitedBy);
        if (inviter != null) {
            addIntegral(inviter, (int) (o.payMoney / 10), "推广", o.code, at);
        }
    }

    public void addIntegral(User u, int points, String source, String orderCode, LocalDateTime at) {
        u.integrals.add(0, obj("date", at.format(TIME), "integral", String.valueOf(points),
                "orderCode", orderCode, "source", source));
    }

    /** A full URL for an upload key or a seeded picture ("seed/..."); URLs and "" stay as they are. */
    public String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key == null ? "" : key;
        }
        return baseUrl + "files/" + key;
    }

    public static String money(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A JSON object from key, value pairs, in that order. */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static byte[] zipWith(String entry) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.closeEntry();
            zip.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
