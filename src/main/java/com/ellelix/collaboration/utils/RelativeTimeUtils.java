/*
 * Turns timestamp strings into Chinese relative-time labels and computes whole-day gaps between
 * date strings. formatRelativeTime normalises its input to the seconds pattern with the three
 * shared SimpleDateFormat fields, parses it and passes the Date to formatRelativeDate, which picks
 * seconds, minutes, hours, "yesterday" or a plain date.
 */
package com.ellelix.collaboration.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转为相对时间
 **/
public class RelativeTimeUtils {
    /**
     * The three formats are static and shared by every method here; parse() accepts a string whose
     * leading part matches the pattern.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
        new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 获取相对时间
     *
     * @param dateTimeStr
     * @return
     */
    public static String formatRelativeTime(String dateTimeStr) {
        // Null or empty input gets the same fallback label as a string that fails to parse.
        if (TextUtils.isEmpty(dateTimeStr))
            return "几天前";

        // Strings in "yyyy-MM-dd HH:mm" form get ":00" appended so the full seconds pattern can
        // parse them; they are checked first, as the day pattern also parses their date part.
        if (!isDateTimeFormat(dateTimeStr)) {
            if (isMinuteFormat(dateTimeStr)) {
                dateTimeStr += ":00";
            } else if (isDateTimeFormatAlt(dateTimeStr)) {
                // A date with no time is treated as 06:00:00 on that day.
                dateTimeStr += " 06:00:00";
            }
        }
        try {
            Date date = dateTimeFormat.parse(dateTimeStr);
            return formatRelativeDate(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        } catch (Throwable th) {

        }
        // Reached when the parse fails; any other Throwable lands here too.
        return "几天前";
    }

    /**
     * 是否是yyyy-MM-dd HH:mm格式
     *
     * @param minuteStr
     * @return
     */
    public static boolean isMinuteFormat(String minuteStr) {
        try {
            minuteFormat.parse(minuteStr);
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * 是否是yyyy-MM-dd HH:mm:ss格式
     *
     * @param dateTimeStr
     * @return
     */
    public static boolean isDateTimeFormat(String dateTimeStr) {
        try {
            dateTimeFormat.parse(dateTimeStr);
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }


    /**
     * 是否是yyyy-MM-dd格式
     *
     * @param dateTimeStr
     * @return
     */
    public static boolean isDateTimeFormatAlt(String dateTimeStr) {
        try {
            dayFormat.parse(dateTimeStr);
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    /**
     * The units are derived by chained truncating division, e.g. 90,061,000 ms gives 90,061 s,
     * 1,501 min, 25 h and 1 day.
     */
    private static long toDays(long millis) {
        return toHours(millis) / 24L;
    }

    private static long toHours(long millis) {
        return toMinutes(millis) / 60L;
    }

    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60L;
    }

    private static long toSeconds(long millis) {
        return millis / 1000L;
    }

    /**
     * 格式化相对时间
     *
     * @param createDate
     * @return
     */
    public static String formatRelativeDate(Date createDate) {
        // A future date gives a negative diff, which enters the first branch and is clamped to
        // "1秒前".
        long diff = new Date().getTime() - createDate.getTime();
        if (diff < 1000 * 60) {//1分钟之内
            long seconds = toSeconds(diff);
            if (seconds <= 0) {
                seconds = 1;
            }
            return "" + seconds + "秒前";
        }
        // From 45 minutes on the label is in hours, and truncation plus the clamp turn 50 minutes
        // into "1小时前".
        if (diff < 45 * 1000 * 60) {
            // 以分钟为单位
            long minutes = toMinutes(diff);
            if (minutes <= 0) {
                minutes = 1;
            }
            return "" + minutes + "分钟前";
        }
        if (diff < 24 * 3600 * 1000) {
            // 以小时为单位
            long hours = toHours(diff);
            if (hours <= 0) {
                hours = 1;
            }
            return "" + hours + "小时前";
        }
        // Elapsed time of 24 to 48 hours reads as "yesterday", regardless of calendar days;
        // 2*24*3600*1000 is 172,800,000 and fits in an int.
        if (diff < 2 * 24 * 3600 * 1000) {
            return "昨天";
        }

        // Anything older than 48 hours is shown as its yyyy-MM-dd date.
        return dayFormat.format(createDate);
    }

    /**
     * Returns whole days from returndate to now as a string, truncated toward zero and negative
     * when returndate is later. If a parse fails, that date and any not yet parsed keep the
     * current time.
     */
    public static String daysBetween(String now, String returndate) {
        Date fDate = new Date();
        Date oDate = new Date();
        try {
            fDate = dayFormat.parse(now);
            oDate = dayFormat.parse(returndate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = (fDate.getTime() - oDate.getTime());
        return toDays(diff) + "";
    }

}
