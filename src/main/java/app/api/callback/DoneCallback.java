/*
 * Reports completion of a request: onSuccess carries no data; onError gives code and message.
 */
package app.api.callback;

public interface DoneCallback {
    void onSuccess();

    void onError(int code, String msg);
}
