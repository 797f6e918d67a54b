/*
 * Reports a request yielding strings: onSuccess with a List of String, or onError with code and
 * message.
 */
package app.api.callback;

import java.util.List;

/**
 * 请求的动作回调
 */
public interface StringListCallback {

    void onError(int code, String msg);

    void onSuccess(List<String> list);
}
