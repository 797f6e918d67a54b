/*
 * Payment status and result constants; STATUS_ONE is a String while STATUS_TWO and STATUS_DEFAULT
 * are ints, so compare with matching types.
 */
package app.constant;

/**
 * 支付相关的状态码
 */

public class PayCodes {
    public static final String STATUS_ONE="1";
    public static final int STATUS_TWO=2;
    public static final int STATUS_DEFAULT = 1;

    public static final String RESULT_CODE_SUCCESS = "9000";
}
