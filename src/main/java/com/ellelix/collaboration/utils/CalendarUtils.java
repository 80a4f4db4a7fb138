/*
 * Computes reporting-period boundaries relative to today and returns them as yyyy-MM-dd strings.
 * getRangeStartWithOffset and getRangeEndWithOffset map a period label to a start or end helper.
 * The month, quarter, year and half-year helpers honour a custom first day of the month passed as
 * customMonthStart. When that value is above 1, BaseApplication.monthStartDayType decides the
 * period's position: with "2" the period ends in the named month, and with any other value it
 * starts there. Week helpers count from this week's Monday, found by getDaysToMonday. Shared state
 * is the static dateFormat, the static calendar used only by getPreviousDay, and weekOffset.
 */
package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历计算
 */
public class CalendarUtils {
    /**
     * Only getPreviousDay uses this calendar, and it overwrites the calendar's time on every call,
     * so the calendar carries nothing from one call to the next.
     */
    private static Calendar calendar = new GregorianCalendar();
    /**
     * Shared yyyy-MM-dd formatter for every helper that does not build its own. SimpleDateFormat
     * keeps internal state while formatting, so calls on it must not overlap across threads.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Week position shared by the week methods. getCurrentWeekStart, getCurrentWeekEnd,
     * getLastWeekStart and getLastWeekEnd reset it to 0 before use.
     */
    private static int weekOffset = 0;

    /**
     * Returns the Sunday that closes the current Monday-to-Sunday week. For example, on a
     * Wednesday getDaysToMonday gives -2, so the date moves 4 days forward.
     */
    public static String getCurrentWeekEnd() {
        weekOffset = 0;
        int iMonday = getDaysToMonday();
        GregorianCalendar cd = new GregorianCalendar();
        //获得本周星期日的日期
        cd.add(Calendar.DATE , iMonday + 6);
        Date sunday = cd.getTime();
        return dateFormat.format(sunday);
    }

    /**
     * Builds a new formatter for each call, so an invalid pattern throws IllegalArgumentException
     * from the SimpleDateFormat constructor.
     */
    public static String formatNow(String formatStr) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    /**
     * Returns the last day of the current month-based period. For example, with customMonthStart
     * 26, type "2" gives the 25th of this month and any other type gives the 25th of next month.
     * With customMonthStart 0 or 1 it gives the real last day of this month.
     */
    public static String getThisMonthEnd(int customMonthStart) {
        // 获取本月的最后一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = Calendar.getInstance();
        if (customMonthStart > 1) {
            // 自定义“月底”
            if ("2".equals(BaseApplication.monthStartDayType)) {

                cale.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
            } else {
                // The month is moved first, so the day set next lands in the following month.
                cale.add(Calendar.MONTH, 1);
                if (customMonthStart == 1) {
                    cale.set(Calendar.DAY_OF_MONTH, 1);
                    cale.add(Calendar.DATE, -1);
                } else {
                    cale.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                }
            }
        } else {
            // Day 1 is set before adding a month so that a 31st cannot overflow a shorter month.
            // Stepping back one day then gives the last day of the current month: the 1st of next
            // month minus one day.
            cale.set(Calendar.DAY_OF_MONTH, 1);
            cale.add(Calendar.MONTH, 1);
            cale.add(Calendar.DATE, -1);
        }
        return format.format(cale.getTime());
    }

    /**
     * Mirrors getThisMonthEnd. With customMonthStart 26, type "2" gives the 26th of last month and
     * any other type gives the 26th of this month. Values of 1 or less give the 1st of this month.
     */
    public static String getThisMonthStart(int customMonthStart) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = Calendar.getInstance();
        // 自定义“月初”
        if (customMonthStart > 1) {
            cale.set(Calendar.DAY_OF_MONTH, customMonthStart);
            if ("2".equals(BaseApplication.monthStartDayType)) {
                cale.add(Calendar.MONTH, -1);
            }
        } else {
            cale.set(Calendar.DAY_OF_MONTH, 1);
        }
        return format.format(cale.getTime());
    }

    /**
     * Returns the Monday of the previous week. weekOffset becomes -1, so the shift is
     * getDaysToMonday() - 7 days; on a Wednesday that is -9 days. getRangeStartWithOffset uses
     * this as the start of the last-week range.
     */
    public static String getLastWeekEnd() {
        weekOffset = 0;
        weekOffset--;
        int iMonday = getDaysToMonday();
        GregorianCalendar cd = new GregorianCalendar();
        //获得前 weekOffset 周星期一的日期
        cd.add(Calendar.DATE , iMonday + weekOffset*7);
        Date date = cd.getTime();
        return dateFormat.format(date);
    }

    public static String getPreviousQuarterStart(int customMonthStart) {
        Calendar c = new GregorianCalendar();
        //当前月份（1-12）
        int month = c.get(Calendar.MONTH) + 1;
        //当前年份
        int year = c.get(Calendar.YEAR);
        // Three months are taken from the 1-based current month, with a wrap into the previous
        // year. For example, month 2 becomes month 11 of the year before, and with
        // customMonthStart 1 the result is the 1st of October of that year.
        if (month > 3) {
            month = month - 3;
        } else {
            year = year - 1;
            month = month - 3 + 12;
        }
        // getQuarterStartDate builds the result on c, so the result's year comes from c and c must
        // carry the target year before the call.
        c.set(Calendar.YEAR, year);
        return getQuarterStartDate(c, year, month, customMonthStart);
    }

    /**
     * Returns the last day of the month-based period before the current one. With customMonthStart
     * 26, type "2" gives the 25th of last month and any other type gives the 25th of this month.
     * With 1 or less it gives the last day of last month.
     */
    public static String getPreviousMonthEnd(int customMonthStart) {
        // 获取前月的最后一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = Calendar.getInstance();
        if (customMonthStart > 1) {
            // 自定义“月底”
            cale.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
            if ("2".equals(BaseApplication.monthStartDayType)) {
                cale.add(Calendar.MONTH, -1);
            }
        } else {
            cale.add(Calendar.MONTH, -1);
            cale.set(Calendar.DAY_OF_MONTH, 1);
            // roll wraps within the month without carrying, so rolling the 1st back one day gives
            // the 31st (or last day) of that same previous month.
            cale.roll(Calendar.DATE, -1);
        }
        return format.format(cale.getTime());
    }

    /**
     * With customMonthStart 26, type "2" goes back two months to the 26th and any other type goes
     * back one month. These starts pair with getPreviousMonthEnd's ends. With 1 or less the result
     * is the 1st of last month.
     */
    public static String getPreviousMonthStart(int customMonthStart) {
        // 获取前月的第一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal_1 = Calendar.getInstance();
        // 自定义“月初”
        if (customMonthStart > 1) {
            cal_1.set(Calendar.DAY_OF_MONTH, customMonthStart);
            if ("2".equals(BaseApplication.monthStartDayType)) {
                cal_1.add(Calendar.MONTH, -2);
            } else {
                cal_1.add(Calendar.MONTH, -1);
            }
        } else {
            cal_1.set(Calendar.DAY_OF_MONTH, 1);
            cal_1.add(Calendar.MONTH, -1);
        }
        return format.format(cal_1.getTime());
    }

    /**
     * cal_1 is moved one year back and supplies the result's year, and month 12 selects the
     * final-quarter branch of getQuarterEndDate. With customMonthStart 1 the result is the 31st of
     * December last year. With 26 it is the 25th of December last year for type "2", or the 25th
     * of January this year for any other type.
     */
    public static String getLastYearEnd(int customMonthStart) {
        Calendar cal_1 = Calendar.getInstance();
        cal_1.add(Calendar.YEAR, -1);
        return getQuarterEndDate(cal_1, cal_1.get(Calendar.YEAR) - 1, 12, customMonthStart);
    }

    /**
     * With customMonthStart 1 the result is the 1st of January last year. With 26 it is the 26th
     * of December two years back for type "2", or the 26th of January last year for any other
     * type.
     */
    public static String getLastYearStart(int customMonthStart) {
        Calendar cal_1 = Calendar.getInstance();
        cal_1.add(Calendar.YEAR, -1);
        return getQuarterStartDate(cal_1, cal_1.get(Calendar.YEAR) - 1, 1, customMonthStart);
    }

    /**
     * Returns the end of the quarter containing today, using the current year and 1-based month.
     */
    public static String getThisQuarterEnd(int customMonthStart) {
        Calendar c = new GregorianCalendar();
        //当前月份（1-12）
        int month = c.get(Calendar.MONTH) + 1;
        //当前年份
        int year = c.get(Calendar.YEAR);
        return getQuarterEndDate(c, year, month, customMonthStart);
    }

    public static String getThisQuarterStart(int customMonthStart) {
        Calendar c = new GregorianCalendar();
        //当前月份（1-12）
        int month = c.get(Calendar.MONTH) + 1;
        //当前年份
        int year = c.get(Calendar.YEAR);
        return getQuarterStartDate(c, year, month, customMonthStart);
    }

    /** 判断指定的年是否为闰年 **/
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, while 1900 is not, because it is divisible
        // by 100 but not by 400.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Returns Monday of the current week. getDaysToMonday never returns a positive value, so the
     * shift never moves forward: it is 0 on Monday and -6 on Sunday.
     */
    public static String getCurrentWeekStart() {
        weekOffset = 0;
        int iMonday = getDaysToMonday();
        GregorianCalendar cd = new GregorianCalendar();
        //获得本周星期一的日期
        cd.add(Calendar.DATE , iMonday);
        Date monday = cd.getTime();
        return dateFormat.format(monday);
    }

    public static String getThisYearEnd(int customMonthStart) {
        Calendar cal = Calendar.getInstance();
        return getQuarterEndDate(cal, cal.get(Calendar.YEAR), 12, customMonthStart);
    }

    /**
     * Shifts the month back one quarter exactly as getPreviousQuarterStart does, so the two give
     * matching bounds.
     */
    public static String getPreviousQuarterEnd(int customMonthStart) {
        Calendar c = new GregorianCalendar();
        //当前月份（1-12）
        int month = c.get(Calendar.MONTH) + 1;
        //当前年份
        int year = c.get(Calendar.YEAR);
        if (month > 3) {
            month = month - 3;
        } else {
            year = year - 1;
            month = month - 3 + 12;
        }
        c.set(Calendar.YEAR, year);
        return getQuarterEndDate(c, year, month, customMonthStart);
    }

    /**
     * Returns the Sunday just before this week's Monday, one day earlier than getCurrentWeekStart;
     * on a Wednesday the shift is -3 days. getRangeEndWithOffset uses it as the end of the
     * last-week range.
     */
    public static String getLastWeekStart() {
        weekOffset = 0;

        weekOffset--;
        int iMonday = getDaysToMonday();
        GregorianCalendar cd = new GregorianCalendar();
        //获得上周星期日的日期
        cd.add(Calendar.DATE , iMonday + weekOffset);
        Date sunday = cd.getTime();
        return dateFormat.format(sunday);
    }

    /** 返回某月的天数**/
    public static int getDaysInMonth(int year, int month) {
        // month is 1-based here, unlike Calendar.MONTH. Any value outside 1..12 returns 0.
        if (month == 1 || month == 3 || month == 5 || month ==7
                || month == 8 || month == 10 || month == 12) {
            return 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11){
            return 30;
        } else if (month == 2) {
            if (isLeapYear(year)) {
                return 29;
            } else {
                return 28;
            }
        } else {
            return 0;
        }
    }

    /**
     * Subtracting 1 from the day field relies on the default lenient calendar to roll day 0 into
     * the previous month. For example, the 1st of March becomes the 29th of February in a leap
     * year.
     */
    public static Date getPreviousDay(Date date) {
        calendar.setTime(date);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, currDay - 1);
        return calendar.getTime();
    }

    public static String getThisYearStart(int customMonthStart) {
        Calendar cal = Calendar.getInstance();
        return getQuarterStartDate(cal, cal.get(Calendar.YEAR), 1, customMonthStart);
    }

    /**
     * Maps a period label to its start date. A null or unknown label gives "" because equals on
     * the literal is false. The last-week label takes getLastWeekEnd, which returns last week's
     * Monday. The half-year labels reuse getQuarterStartDate with months 1 and 7.
     */
    public static String getRangeStartWithOffset(String state, int customMonthStart) {
        if ("本天".equals(state) || "今天".equals(state)) {
            return formatNow("yyyy-MM-dd");
        } else if ("昨天".equals(state)) {
            return dateFormat.format(getPreviousDay(new Date()));
        } else if ("本周".equals(state)) {
            return getCurrentWeekStart();
        } else if ("上周".equals(state)) {
            return getLastWeekEnd();
        } else if ("本月".equals(state)) {
            return getThisMonthStart(customMonthStart);
        } else if ("上月".equals(state)) {
            return getPreviousMonthStart(customMonthStart);
        } else if ("本季度".equals(state)) {
            return getThisQuarterStart(customMonthStart);
        } else if ("上季度".equals(state)) {
            return getPreviousQuarterStart(customMonthStart);
        } else if ("本年".equals(state)) {
            return getThisYearStart(customMonthStart);
        } else if ("上年".equals(state)) {
            return getLastYearStart(customMonthStart);
        } else if ("上半年".equals(state)) {
            Calendar cal = Calendar.getInstance();
            return getQuarterStartDate(cal, cal.get(Calendar.YEAR), 1, customMonthStart);
        } else if ("下半年".equals(state)) {
            Calendar cal = Calendar.getInstance();
            return getQuarterStartDate(cal, cal.get(Calendar.YEAR), 7, customMonthStart);
        } else {
            return "";
        }
    }

    /**
     * DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives 0 for Sunday and 1..6
     * for Monday..Saturday. The return is the offset back to Monday: Tuesday gives -1, Saturday -5
     * and Sunday -6.
     */
    public static int getDaysToMonday() {
        // 今天距本周星期一的天数偏移
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 1) {
            return 0;
        } else if (dayOfWeek == 0) {
            // 星期日属于本周，星期一在 6 天前
            return -6;
        } else {
            return 1 - dayOfWeek;
        }
    }

    /**
     * Passing 0 sends every month-based helper to its plain calendar-month branch.
     */
    public static String getRangeEnd(String state) {
        return getRangeEndWithOffset(state, 0);
    }

    /**
     * Mirrors getRangeStartWithOffset with the end helpers. The last-week label takes
     * getLastWeekStart, the Sunday before this week's Monday. The half-year labels end through
     * months 6 and 12.
     */
    public static String getRangeEndWithOffset(String state, int customMonthStart) {
        if ("本天".equals(state) || "今天".equals(state)) {
            return formatNow("yyyy-MM-dd");
        } else if ("昨天".equals(state)) {
            return dateFormat.format(getPreviousDay(new Date()));
        } else if ("本周".equals(state)) {
            return getCurrentWeekEnd();
        } else if ("上周".equals(state)) {
            return getLastWeekStart();
        } else{
            if ("本月".equals(state)) {
                return getThisMonthEnd(customMonthStart);
            } else if ("上月".equals(state)) {
                return getPreviousMonthEnd(customMonthStart);
            } else if ("本季度".equals(state)) {
                return getThisQuarterEnd(customMonthStart);
            } else if ("上季度".equals(state)) {
                return getPreviousQuarterEnd(customMonthStart);
            } else if ("本年".equals(state)) {
                return getThisYearEnd(customMonthStart);
            } else if ("上年".equals(state)) {
                return getLastYearEnd(customMonthStart);
            } else if ("上半年".equals(state)) {
                Calendar cal = Calendar.getInstance();
                return getQuarterEndDate(cal, cal.get(Calendar.YEAR), 6, customMonthStart);
            } else if ("下半年".equals(state)) {
                Calendar cal = Calendar.getInstance();
                return getQuarterEndDate(cal, cal.get(Calendar.YEAR), 12, customMonthStart);
            } else {
                return "";
            }
        }
    }

    public static String getRangeStart(String state) {
        return getRangeStartWithOffset(state, 0);
    }

    /**
     * Moves c to the first day of the quarter containing the 1-based month and formats it. When
     * customMonthStart is above 1, type "2" starts on that day in the last month of the previous
     * quarter, and any other type starts on that day in the quarter's first month. For example,
     * month 5 with 26 gives March 26 or April 26, and 1 or less gives April 1. A month outside
     * 1..12 leaves c unchanged.
     */
    public static String getQuarterStartDate(Calendar c, int year, int month, int customMonthStart) {
        switch (month) {
            case 1:
            case 2:
            case 3:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        // For type "2" the first quarter starts in December, so the year is
                        // stepped back before the month is set.
                        c.add(Calendar.YEAR, -1);
                        c.set(Calendar.MONTH, 11);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    } else {
                        c.set(Calendar.MONTH, 0);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    }
                } else {
                    c.set(Calendar.MONTH, 0);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case 4:
            case 5:
            case 6:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 2);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    } else {
                        c.set(Calendar.MONTH, 3);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    }
                } else {
                    c.set(Calendar.MONTH, 3);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case 7:
            case 8:
            case 9:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 5);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    } else {
                        c.set(Calendar.MONTH, 6);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    }
                } else {
                    c.set(Calendar.MONTH, 6);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case 10:
            case 11:
            case 12:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 8);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    } else {
                        c.set(Calendar.MONTH, 9);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart);
                    }
                } else {
                    c.set(Calendar.MONTH, 9);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                }
                break;
        }
        return dateFormat.format(c.getTime());
    }

    /**
     * Moves c to the last day of the quarter containing month. When customMonthStart is above 1
     * the end is the day before it: in the quarter's last month for type "2", otherwise in the
     * month after. For example, month 5 with 26 gives June 25 or July 25. With 1 or less it takes
     * the real last day through getActualMaximum.
     */
    public static String getQuarterEndDate(Calendar c, int year, int month, int customMonthStart) {
        switch (month) {
            case 1:
            case 2:
            case 3:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 2);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    } else {
                        c.set(Calendar.MONTH, 3);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    }
                } else {
                    // March has 31 days, so the current day cannot overflow it and no reset to day
                    // 1 is needed.
                    c.set(Calendar.MONTH, 2);
                    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                break;
            case 4:
            case 5:
            case 6:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 5);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    } else {
                        c.set(Calendar.MONTH, 6);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    }
                } else {
                    // The day is reset to 1 before switching to June, because a current day of 31
                    // would overflow June and push the result into July. The same holds for
                    // September below.
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.MONTH, 5);
                    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                break;
            case 7:
            case 8:
            case 9:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 8);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    } else {
                        c.set(Calendar.MONTH, 9);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    }
                } else {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.MONTH, 8);
                    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                break;
            case 10:
            case 11:
            case 12:
                if (customMonthStart > 1) {
                    if ("2".equals(BaseApplication.monthStartDayType)) {
                        c.set(Calendar.MONTH, 11);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    } else {
                        // The day after a year-end quarter falls in January of the next year, so
                        // the year is advanced before month 0 is chosen.
                        c.add(Calendar.YEAR, 1);
                        c.set(Calendar.MONTH, 0);
                        c.set(Calendar.DAY_OF_MONTH, customMonthStart - 1);
                    }
                } else {
                    c.set(Calendar.MONTH, 11);
                    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                break;
        }
        return dateFormat.format(c.getTime());
    }
}
