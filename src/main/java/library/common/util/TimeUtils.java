package library.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when neither fits.
     */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * How long ago createTime was (see getTimeRange(long)). A time that cannot be parsed is
     * returned unchanged.
     */
    public static String getTimeRange(String createTime) {
        Date date = string2Date(createTime);
        return date == null ? createTime : getTimeRange(date.getTime());
    }

    /**
     * How long ago the time (epoch millis) was: 刚刚, N分钟前, N小时前, N天前 (under a week), else
     * the date.
     */
    public static String getTimeRange(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        return date2String(new Date(time), "yyyy-MM-dd");
    }
}
