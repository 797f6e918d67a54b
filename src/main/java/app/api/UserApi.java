/*
 * Wraps the account endpoints: binding an invite code, reading the sign-in status, signing in,
 * reading and updating the profile, and changing the password. Each method sends an empty or
 * caller-supplied request with a new CommonReq through toJsonBody and enqueueCall, then passes the
 * typed response to the caller's callback. Two methods also turn a negative reply into an error:
 * bindInviteCode checks the Boolean and signIn checks the state flag.
 */
package app.api;

import com.lansaren.common.entity.BaseReq;
import com.lansaren.common.entity.CommonReq;
import com.lansaren.store.api.req.BindInviteCodeReq;
import com.lansaren.store.api.req.UpdatePasswordReq;
import com.lansaren.store.api.req.UpdateUserInfoReq;
import com.lansaren.store.api.resp.GetSigninResp;
import com.lansaren.store.api.resp.SigninResp;
import com.lansaren.store.api.resp.UserInfoResp;

import app.api.callback.ActionCallback;
import app.api.callback.GenericCallback;
import app.api.callback.ResultDoneCallback;
import app.api.callback.SigninCallback;
import app.api.callback.SigninInfoCallback;
import app.api.callback.UserInfoCallback;
import app.api.callback.UserInfoSuccessCallback;

public class UserApi extends BaseApi {

    public void bindInviteCode(String inviteCode, final ActionCallback callback){
        BindInviteCodeReq req = new BindInviteCodeReq();
        req.setInviteCode(inviteCode);
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().bindInviteCode(toJsonBody(req)), new GenericCallback<Boolean>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                // The body decides the outcome. True calls onSuccess, false reports error code -1
                // with an empty message, and a null body reports -1 with a fixed text message.
                if (result != null){
                    if (result){
                        callback.onSuccess();
                    } else {
                        callback.onError(-1, "");
                    }
                } else {
                    callback.onError(-1, "返回数据为空");
                }
            }
        });

    }

    /**
     * Only reads the sign-in status; signIn below posts to a separate endpoint to actually sign
     * in.
     */
    public void getSigninInfo(final SigninInfoCallback callback){
        BaseReq req = new BaseReq();
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getSigninStatus(toJsonBody(req)), new GenericCallback<GetSigninResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(GetSigninResp data) {
                callback.onSuccess(data);
            }
        });
    }


    public void getUserInfo(final UserInfoCallback callback){
        // The profile is loaded with an empty request that carries only the CommonReq.
        BaseReq req = new BaseReq();
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().getUserInfo(toJsonBody(req)), new GenericCallback<UserInfoResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(UserInfoResp data) {
                callback.onSuccess(data);
            }
        });
    }

    public void signIn(final SigninCallback callback){
        BaseReq req = new BaseReq();
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().signIn(toJsonBody(req)), new GenericCallback<SigninResp>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(SigninResp data) {
                // A normal reply can still be a refusal: when isState() is false the caller gets
                // onError with code -1 and an empty message instead of the data.
                if (data.isState()){
                    callback.onSuccess(data);
                } else {
                    callback.onError(-1, "");
                }
            }
        });
    }

    public void updatePassword(String password, final ResultDoneCallback callback){
        UpdatePasswordReq req = new UpdatePasswordReq();
        req.setBaseReq(new CommonReq());
        req.setPassword(password);

        enqueueCall(getService().updatePassword(toJsonBody(req)), new GenericCallback<Boolean>() {
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                // The Boolean reply is not checked, so any response that reaches here is reported
                // as done.
                callback.onSuccess();
            }
        });
    }

    public void updateUserInfo(UpdateUserInfoReq req, final UserInfoSuccessCallback callback){
        req.setBaseReq(new CommonReq());

        enqueueCall(getService().updateUserInfo(toJsonBody(req)), new GenericCallback<UserInfoResp>() {

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onSuccess(UserInfoResp data) {
                // The UserInfoResp the server returns after the update goes to onSuccess as is.
                callback.onSuccess(data);
            }
        });
    }

}
