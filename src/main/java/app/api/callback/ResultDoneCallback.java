/*
 * Reports a request outcome without payload: onSuccess, or onError with code and message.
 */
package app.api.callback;

public interface ResultDoneCallback {
    void onError(int code, String msg);

    void onSuccess();
}
