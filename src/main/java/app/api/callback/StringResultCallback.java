/*
 * Reports a request yielding one String: onSuccess with it, or onError with code and message.
 */
package app.api.callback;

public interface StringResultCallback {
    void onSuccess(String data);
    void onError(int code, String msg);
}
