/*
 * Reports a request with no result payload: onSuccess, or onError with code and message.
 */
package app.api.callback;

public interface NoResultCallback {

    void onSuccess();

    void onError(int code,String msg);

}
