/*
 * Static helpers that convert between date strings, Date objects, epoch milliseconds and
 * clock-style durations. Each pattern-based call builds its own SimpleDateFormat with the default
 * locale.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long parseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input is printed and returned as 0 instead of throwing.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 格式化时间
     *
     * @param date 时间
     * @param fmt  希望返回的格式
     * @return 返回格式化后的时间
     */
    public static String formatDate(Date date, String fmt) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            return sdf.format(date);
        } catch (Exception e) {
            // Any failure, such as an invalid pattern or a null date, gives an empty string.
            return "";
        }
    }

    /**
     * 获取当前的月份
     *
     * @return 返回当前的月份，从 0 开始
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public static String formatTimestamp(long timestamp, String format) {
        return formatDate(new Date(timestamp), format);
    }

    public static String formatDuration(long seconds) {
        // Example: 3725 seconds gives ss 5, mm 62 % 60 = 2 and HH 1, so 01:02:05. Hours are not
        // wrapped, so 90000 seconds gives 25:00:00.
        long ss = seconds % 60;
        long mm = seconds / 60 % 60;
        long HH = seconds / 3600;
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%02d:%02d:%02d", HH, mm, ss);
    }
}
