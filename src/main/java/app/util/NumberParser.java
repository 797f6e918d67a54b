/*
 * Parses numbers from strings and turns any failure, including null or malformed input, into 0, so
 * a real 0 and a failure look the same.
 */
package app.util;

public class NumberParser {
    public static float parseFloatSafe(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseIntSafe(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }
}
