// Stand-in for the shop's back end (see StoreServer): one account.
package storeserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** A user by phone; role 10 user, 11 shop owner (of shopId), 12-16 as in LoginResp. */
public class User {
    public String phone;
    public String password;
    public String name;
    public String token;
    public int role = 10;
    public String inviteCode;
    /** Avatar: an upload key or a URL. */
    public String path = "";
    public String gender = "";
    public String birthday = "";
    public String shopId;
    /** Phone of the user whose invite code this one bound. */
    public String invitedBy;
    public LocalDateTime registered = LocalDateTime.now();
    public double latitude;
    public double longitude;
    /** Collected shop ids, oldest first. */
    public final Set<String> collections = new LinkedHashSet<>();
    /** Claimed discount id -> id of the order that used it ("" while unused). */
    public final Map<String, String> coupons = new LinkedHashMap<>();
    public final TreeSet<LocalDate> signDays = new TreeSet<>();
    /** Points records {date, integral, orderCode, source}, newest first. */
    public final List<JSONObject> integrals = new ArrayList<>();
    /** Search keywords and chosen cities, newest first. */
    public final List<String> searchHistory = new ArrayList<>();
    public final List<String> cities = new ArrayList<>();
}
