package app.constant;

/**
 * describe:api 返回码管理
 */

public class ApiCodes {

    /**
     * 成功消息码
     */
    public static final String SUCCESS_CODE = "00";

}
