/*
 * Typed result callback: onSuccess receives a DATA value, or onError gets code and message.
 */
package app.api.callback;

public interface GenericCallback<DATA> {
    void onSuccess(DATA data);

    void onError(int code, String msg);
}
