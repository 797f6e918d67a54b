/*
 * Reports a member list fetch: onSuccess with MyMemberResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MyMemberResp;

import java.util.List;

public interface MemberListCallback {
    void onError(int code,String msg);
    void onSuccess(List<MyMemberResp> list);
}
