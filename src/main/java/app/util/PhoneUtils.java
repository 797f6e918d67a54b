package app.util;

public class PhoneUtils {

    /**
     * Hides the middle four digits of an 11-digit phone number (138****5678); null gives "",
     * other values are returned as they are.
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
