/*
 * Reports a request whose success yields one String; onError gives code and message.
 */
package app.api.callback;

public interface MessageCallback {
    void onError(int code, String message);

    void onSuccess(String resp);
}
