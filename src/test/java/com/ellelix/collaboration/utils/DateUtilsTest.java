/*
 * Checks DateUtils helpers on string months: quarter bounds, the month before January, and a
 * month's last day.
 */
package com.ellelix.collaboration.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void quarterBoundsAndMonthEndsFollowTheCalendar() {
        assertEquals("4", DateUtils.getQuarterStart("5"));
        assertEquals("12", DateUtils.getQuarterEnd("11"));
        assertEquals("", DateUtils.getQuarterEnd("13"));
        assertEquals("12", DateUtils.getPreviousMonth("1"));
        assertEquals("2024-2-29", DateUtils.getMonthLastDay("2024", "2"));
        // 1900 is divisible by 100 but not 400, so it is no leap year.
        assertEquals("1900-2-28", DateUtils.getMonthLastDay("1900", "2"));
    }
}
