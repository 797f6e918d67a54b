package com.lansaren.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.api.req.PhoneAuthCodeLoginReq;
import com.lansaren.store.api.req.QuickLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.api.AuthApi;
import app.api.callback.LoginCallback;
import app.api.callback.VoidResultCallback;
import app.common2.HomeDataManager;

/** The login calls of app/api against the back end stand-in, as the login screens make them. */
public class LoginApiTest extends StoreTestBase {

    private static final String PHONE = "13912345678";

    private final AtomicReference<Object> result = new AtomicReference<>();

    private LoginCallback loginCallback() {
        return new LoginCallback() {
            @Override
            public void onSuccess(LoginResp resp) {
                result.set(resp);
            }

            @Override
            public void onError(int code, String msg) {
                result.set(msg);
            }
        };
    }

    private void askCode() {
        AuthCodeReq req = new AuthCodeReq();
        req.setBaseReq(new CommonReq());
        req.setPhoneNumber(PHONE);
        req.setPurpose(AuthCodeReq.LOGIN);
        new AuthApi().sendAuthCode(req, new VoidResultCallback() {
            @Override
            public void onSuccess() {
                result.set("sent");
            }

            @Override
            public void onError(int code, String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        assertEquals("sent", result.getAndSet(null));
    }

    private void loginWith(String code) {
        PhoneAuthCodeLoginReq req = new PhoneAuthCodeLoginReq();
        req.setBaseReq(new CommonReq());
        req.setPhoneNumber(PHONE);
        req.setAuthCode(code);
        new AuthApi().loginByPhoneCode(req, loginCallback());
        await(() -> result.get() != null);
    }

    @Test
    public void codeLoginStoresTokenAndTokenLoginRenewsIt() {
        askCode();
        loginWith(server.smsCode(PHONE));
        LoginResp resp = (LoginResp) result.getAndSet(null);
        StoreApplicaton app = (StoreApplicaton) RuntimeEnvironment.getApplication();
        app.saveLoginInfo(resp);
        assertEquals(resp.getToken(), HomeDataManager.getToken());
        assertEquals(resp.getToken(), StoreApplicaton.token);

        QuickLoginReq quick = new QuickLoginReq();
        quick.setBaseReq(new CommonReq());
        new AuthApi().quickLogin(quick, loginCallback());
        await(() -> result.get() != null);
        assertEquals(resp.getToken(), ((LoginResp) result.get()).getToken());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        askCode();
        String code = server.smsCode(PHONE);
        loginWith(code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", result.get());
        assertNull(HomeDataManager.getToken());
    }
}
