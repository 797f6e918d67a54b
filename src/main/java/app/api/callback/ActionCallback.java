/*
 * Reports a request's outcome: onSuccess with no data, or onError with code and message.
 */
package app.api.callback;

/**
 * 请求的动作回调
 */
public interface ActionCallback {
    void onSuccess();

    void onError(int code, String msg);
}
