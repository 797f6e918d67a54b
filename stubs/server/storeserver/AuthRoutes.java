// Stand-in for the shop's back end (see StoreServer): group 1000, SMS codes and logins.
package storeserver;

import static storeserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

/** 1000/1 send a code, 1000/2 password login, 1000/3 code login, 1000/4 set the password, 1000/5 token login. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StoreServer s) {
        s.open("1000/1", AuthRoutes::sendCode);
        s.open("1000/2", AuthRoutes::passwordLogin);
        s.open("1000/3", AuthRoutes::codeLogin);
        s.open("1000/4", AuthRoutes::setPassword);
        s.post("1000/5", AuthRoutes::tokenLogin);
    }

    /** AuthCodeReq {phoneNumber, purpose 1 login / 2 password reset}: no SMS can be sent, so it is printed. */
    private static Object sendCode(Req r) {
        String phone = phone(r);
        if (r.num("purpose", 1) == 2 && !r.store.users.containsKey(phone)) {
            throw new Failure("该手机号未注册");
        }
        String code = String.format("%04d", r.store.random.nextInt(10000));
        r.store.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return true;
    }

    /** PhonePasswordLoginReq {phoneNumber, password, uuid, latitude, longitude}. */
    private static Object passwordLogin(Req r) {
        User u = r.store.users.get(phone(r));
        if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
            throw new Failure("手机号或密码错误");
        }
        r.store.issueToken(u);
        return login(r, u, false);
    }

    /** PhoneAuthCodeLoginReq {phoneNumber, authCode, latitude, longitude}; a new phone becomes a new user. */
    private static Object codeLogin(Req r) {
        String phone = phone(r);
        checkCode(r, phone);
        User u = r.store.users.get(phone);
        boolean newUser = u == null;
        if (newUser) {
            u = r.store.addUser(phone);
        }
        r.store.issueToken(u);
        return login(r, u, newUser);
    }

    /** PasswordConfigSubmitReq {phoneNumber, authCode, password}. */
    private static Object setPassword(Req r) {
        String phone = phone(r);
        String password = r.str("password");
        if (password == null || password.isEmpty()) {
            throw new Failure("请输入密码");
        }
        checkCode(r, phone);
        User u = r.store.users.get(phone);
        if (u == null) {
            throw new Failure("该手机号未注册");
        }
        u.password = password;
        return true;
    }

    /** QuickLoginReq {latitude, longitude} with the X-Token of an earlier login. */
    private static Object tokenLogin(Req r) {
        return login(r, r.user, false);
    }

    private static String phone(Req r) {
        String phone = r.str("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure("手机号格式不正确");
        }
        return phone;
    }

    /** A code works once. */
    private static void checkCode(Req r, String phone) {
        String code = r.store.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("authCode"))) {
            throw new Failure("验证码错误");
        }
        r.store.smsCodes.remove(phone);
    }

    /** LoginResp; the place sent with a login is kept for shop distances. */
    private static JSONObject login(Req r, User u, boolean newUser) {
        Store st = r.store;
        if (r.body.containsKey("latitude")) {
            u.latitude = r.dbl("latitude");
            u.longitude = r.dbl("longitude");
        }
        return obj("token", u.token, "name", u.name, "headIcon", st.url(u.path), "newUser", newUser,
                "role", u.role, "inviteCode", u.inviteCode,
                "menuList", st.menus.stream().map(m -> withUrl(st, m, "icon")).collect(Collectors.toList()),
                "bannerList", st.banners.stream().map(b -> withUrl(st, b, "icon")).collect(Collectors.toList()),
                "recommendList", ShopRoutes.recommended(st, u));
    }

    private static JSONObject withUrl(Store st, JSONObject item, String key) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        copy.put(key, st.url(item.getString(key)));
        return copy;
    }
}
