/*
 * Listener that receives an order ID and a pay amount, both as strings.
 */
package app.callback;

public interface StringPairCallback {
    void onResult(String orderId, String payMoney);
}
