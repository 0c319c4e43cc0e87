package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are "yyyy-MM-dd HH:mm:ss" strings; a bare "yyyy-MM-dd" is read as its midnight.
 */
public class DateUtils {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    public static String now() {
        return format(new Date());
    }

    /** True when a is before b; false when either is not a date. */
    public static boolean isBefore(String a, String b) {
        Date first = parse(a);
        Date second = parse(b);
        return first != null && second != null && first.before(second);
    }

    public static Date parse(String text) {
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Working hours, 9:00 to 18:00. */
    public static boolean isInPeriod() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 9 && hour < 18;
    }

    public static boolean isOffHours() {
        return !isInPeriod();
    }
}
