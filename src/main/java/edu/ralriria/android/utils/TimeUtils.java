package edu.ralriria.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration text in the device's time zone.
 */
public class TimeUtils {

    /**
     * Video length text: 65000 ms gives "01:05", one hour or more adds the hours, "1:01:05".
     */
    public static String long2Duration(long millis) {
        // Whole seconds only: 65999 ms also gives "01:05". Minutes are not limited to two digits.
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String millis2String(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * Returns -1 when the text does not match the pattern.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // DateFormat.parse may stop before the end of the text, so text after a match is
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Under a minute "刚刚", under an hour "n分钟前", today "今天 HH:mm", yesterday "昨天 HH:mm",
     * otherwise the date. A future time shows as its date.
     */
    public static String getFriendlyTimeSpanByNow(Date date) {
        long now = System.currentTimeMillis();
        long span = now - date.getTime();
        // span >= 0 in each test sends future times to the date at the end.
        if (span >= 0 && span < 60 * 1000) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000) {
            // Whole minutes, cut down: 150000 ms gives "2分钟前".
            return span / (60 * 1000) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Local midnight today; times between it and an hour ago show as "今天".
        long dayStart = today.getTimeInMillis();
        if (span >= 0 && date.getTime() >= dayStart) {
            return date2String(date, "今天 HH:mm");
        }
        // Yesterday is the 24 hours before today's midnight.
        if (span >= 0 && date.getTime() >= dayStart - 24 * 60 * 60 * 1000) {
            return date2String(date, "昨天 HH:mm");
        }
        return date2String(date, TimeConstants.YYYY_MM_DD);
    }
}
