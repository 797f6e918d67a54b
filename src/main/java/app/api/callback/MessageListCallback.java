/*
 * Reports a message list fetch: onSuccess with MessageListResp items, or onError with code and
 * message.
 */
package app.api.callback;

import com.lansaren.store.api.resp.MessageListResp;

import java.util.List;

public interface MessageListCallback {
    void onSuccess(List<MessageListResp> list);

    void onError(int code, String msg);
}
