// Stand-in for the shop's back end (see StoreServer): one order.
package storeserver;

import java.time.LocalDateTime;
import java.util.List;

/** An order of a user (phone) at a shop, with its state as MyOrderResp numbers it. */
public class Order {
    public static final int TO_PAY = 1;
    public static final int TO_REVIEW = 3;
    public static final int REVIEWED = 4;
    public static final int REFUNDING = 5;
    public static final int REFUNDED = 6;
    public static final int REFUND_REFUSED = 7;
    public static final int VOID = 8;

    public String id;
    public String code;
    public String phone;
    public String shopId;
    public String couponId;
    public float totalMoney;
    public float payMoney;
    public int state = TO_PAY;
    public LocalDateTime created;
    /** Set when paid, with the pay type (1 WeChat, 2 Alipay) and the payment serial. */
    public LocalDateTime paid;
    public int payType;
    public String bankSerial;
    public String comment;
    /** Set when a refund is asked for. */
    public LocalDateTime refundTime;
    public String refundReason;
    public String refundPhone;
    public List<String> refundPics;
    public String refuseReason;
}
