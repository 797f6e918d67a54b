/*
 * Wraps the sign-in endpoints: sending a verification code, logging in by phone code, by password
 * or by quick-login token, and submitting a password setup. Each method serializes the caller's
 * request to a JSON body, gets a fresh StoreApi from BaseApi.getService, and hands the call to
 * BaseApi.enqueueCall, whose result-code check decides success. The anonymous GenericCallback in
 * each method only forwards to the caller's callback, dropping the payload where that callback
 * takes none. Results arrive asynchronously, so callers cannot expect them when the method
 * returns.
 */
package app.api;

import com.lansaren.common.entity.CommonReq;
import com.lansaren.common.entity.ResultEntity;
import com.lansaren.store.api.req.AuthCodeReq;
import com.lansaren.store.api.req.PasswordConfigSubmitReq;
import com.lansaren.store.api.req.PhoneAuthCodeLoginReq;
import com.lansaren.store.api.req.PhonePasswordLoginReq;
import com.lansaren.store.api.req.QuickLoginReq;
import com.lansaren.store.api.resp.login.LoginResp;

import app.api.callback.GenericCallback;
import app.api.callback.LoginCallback;
import app.api.callback.ResultDoneCallback;
import app.api.callback.VoidResultCallback;

import retrofit2.Call;

/**
 * 用户登录相关API
 */
public class AuthApi extends BaseApi {
    /**
     * 发送验证码
     */
    public void sendAuthCode(AuthCodeReq req, VoidResultCallback voidResultCallback) {
        // The request is sent exactly as the caller built it; no CommonReq is set here, unlike in
        // submitPasswordConfig.
        Call<ResultEntity<Boolean>> call = getService().requestAuthCode(toJsonBody(req));
        enqueueCall(call, new GenericCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The server's Boolean payload is discarded, so any response with result code 1
                // counts as sent, even if the payload is false or null.
                voidResultCallback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                voidResultCallback.onError(code, msg);
            }
        });
    }

    /**
     * 登录
     */
    public void loginByPhoneCode(PhoneAuthCodeLoginReq req, LoginCallback loginCallback) {
        // All three login methods forward the same LoginResp type untouched, so callers can share
        // one LoginCallback handler across them.
        Call<ResultEntity<LoginResp>> call = getService().codeLogin(toJsonBody(req));
        enqueueCall(call, new GenericCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp data) {
                loginCallback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                loginCallback.onError(code, msg);
            }
        });
    }

    /**
     * 密码登录
     */
    public void loginByPassword(PhonePasswordLoginReq req, LoginCallback callback) {
        Call<ResultEntity<LoginResp>> call = getService().passwordLogin(toJsonBody(req));
        enqueueCall(call, new GenericCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 快捷登录
     */
    public void quickLogin(QuickLoginReq req, LoginCallback loginCallback) {
        // The quick-login request goes to the tokenLogin endpoint; like the other login calls, it
        // gets no CommonReq here.
        Call<ResultEntity<LoginResp>> call = getService().tokenLogin(toJsonBody(req));
        enqueueCall(call, new GenericCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp data) {
                loginCallback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                loginCallback.onError(code, msg);
            }
        });
    }

    /**
     * 提交密码
     */
    public void submitPasswordConfig(PasswordConfigSubmitReq req, ResultDoneCallback callback) {
        // Overwrites any base request the caller set with a new CommonReq, so the caller's req
        // object is changed before it is serialized.
        req.setBaseReq(new CommonReq());
        Call<ResultEntity<Boolean>> call = getService().submitAuthInfo(toJsonBody(req));
        enqueueCall(call, new GenericCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only completion is reported; the Boolean payload is not inspected.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
