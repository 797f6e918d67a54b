/*
 * Reports a request yielding text: onSuccess with a String, or onError with code and message.
 */
package app.api.callback;

public interface TextCallback {

    void onSuccess(String text);

    void onError(int code, String msg);
}
