/*
 * Static date helpers: they read year, month and quarter numbers from a Date, build yyyy-MM-dd
 * strings for the first and last days of the current week and month from the device clock, and map
 * month strings to quarter bounds, the previous month and a month-end date. String inputs are
 * parsed with Integer.valueOf, so non-numeric text throws NumberFormatException.
 */
package com.ellelix.collaboration.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    /**
     * Shared by getYear and getMonth, which format a Date and parse the digits back, so getMonth
     * returns 1 to 12.
     */
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    public static int getMonth(Date date) {
        return Integer.valueOf(monthFormat.format(date));
    }

    public static int getQuarter(Date date) {
        int month = getMonth(date);
        int quarter = 0;
        // These groups put month m in quarter (m + 2) / 3; for example, August (8) gives 3.
        switch (month) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;
            default:
                break;
        }
        return quarter;
    }

    public static int getYear(Date date) {
        return Integer.valueOf(yearFormat.format(date));
    }

    /**
     * DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so week is 0 on Sunday. Monday gives 0 and
     * Tuesday gives -1. Sunday gives -6, so the week is the one ending that day.
     */
    private static int getWeekOffset() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? -6 : 1 - week;
    }

    public static String getCurrentMonth() {
        // Keeps the leading zero, e.g. "03"; the month-string helpers parse it, so they accept
        // this form.
        return new SimpleDateFormat("MM").format(new Date());
    }

    public static String getWeekEnd() {
        int mondayPlus = getWeekOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        // Monday's offset plus six is that week's Sunday: on a Wednesday the offset is -2, so the
        // date moves forward 4 days.
        currentDate.add(Calendar.DATE, mondayPlus + 6);
        Date monday = currentDate.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(monday);
    }

    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    public static String getMonthEnd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 first avoids clamping: on 31 January the steps give 1 January, then 1
        // February, then 31 January.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format.format(calendar.getTime());
    }

    public static String getMonthStart() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    public static String getWeekStart() {
        int mondayPlus = getWeekOffset();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar currentDate = new GregorianCalendar();
        // On a Wednesday DAY_OF_WEEK is 4, so the offset is -2 and the result is that week's
        // Monday.
        currentDate.add(Calendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return format.format(monday);
    }

    public static String getQuarterEnd(String quarter) {
        String quarterEnd = "";
        // Takes a month, not a quarter: May ("5") gives "6"; values outside 1 to 12 give the empty
        // string.
        int month = Integer.valueOf(quarter);
        if (1 <= month && month <= 3) {
            quarterEnd = "3";
        } else if (4 <= month && month <= 6) {
            quarterEnd = "6";
        } else if (7 <= month && month <= 9) {
            quarterEnd = "9";
        } else if (10 <= month && month <= 12) {
            quarterEnd = "12";
        }
        return quarterEnd;
    }

    public static boolean isLeapYear(int year) {
        // && binds tighter than ||, so 1900 is false while 2000 and 2024 are true.
        return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
    }

    public static String getQuarterStart(String quarter) {
        String quarterStart = "";
        int month = Integer.valueOf(quarter);
        if (1 <= month && month <= 3) {
            quarterStart = "1";
        } else if (4 <= month && month <= 6) {
            quarterStart = "4";
        } else if (7 <= month && month <= 9) {
            quarterStart = "7";
        } else if (10 <= month && month <= 12) {
            quarterStart = "10";
        }
        return quarterStart;
    }

    public static String getPreviousMonth(String month) {
        int preMonth = Integer.valueOf(month);
        // January wraps to "12"; other months lose any padding, so "03" gives "2".
        if (preMonth == 1) {
            return "12";
        } else {
            return (preMonth - 1) + "";
        }
    }

    public static String getMonthLastDay(String year, String month) {
        int imonth = Integer.valueOf(month);
        String day = "31";
        switch (imonth) {
            case 2:
                day = isLeapYear(Integer.valueOf(year)) ? "29" : "28";
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = "30";
                break;
            default:
                break;
        }
        // Year and month are echoed as passed: ("2024", "2") gives "2024-2-29", while ("2024",
        // "02") gives "2024-02-29".
        return year + "-" + month + "-" + day;
    }

}
