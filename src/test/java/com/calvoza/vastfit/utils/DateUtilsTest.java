/*
 * Checks DateUtils' formatting, parsing, field reading and date arithmetic on fixed dates around a
 * leap day and the year's end. The default time zone is pinned to Asia/Shanghai before each test
 * and restored afterwards, because parsed millisecond values depend on it.
 */
package com.calvoza.vastfit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {

    private TimeZone defaultZone;

    @Before
    public void setUp() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void formatAndParseAreInverse() {
        long millis = DateUtils.parseDate("2024-02-29 13:45", "yyyy-MM-dd HH:mm");
        // 13:45 at UTC+8 is 05:45 UTC on 2024-02-29. That is 1709164800 s for midnight that day
        // plus 20700 s, times 1000.
        assertEquals(1709185500000L, millis);
        assertEquals("2024-02-29 13:45", DateUtils.formatDate(millis, "yyyy-MM-dd HH:mm"));
        assertEquals("2024-02", DateUtils.convertFormat("2024-02-29", "yyyy-MM-dd", "yyyy-MM"));
    }

    @Test
    public void fieldsOfADate() {
        assertEquals(2024, DateUtils.getYear("2024-02-29", "yyyy-MM-dd"));
        assertEquals(2, DateUtils.getMonth("2024-02-29", "yyyy-MM-dd"));
        assertEquals(29, DateUtils.getDayOfMonth("2024-02-29", "yyyy-MM-dd"));
        // 2024-02-26 is a Monday, 2024-03-03 a Sunday
        assertEquals(1, DateUtils.getDayOfWeek("2024-02-26", "yyyy-MM-dd"));
        assertEquals(7, DateUtils.getDayOfWeek("2024-03-03", "yyyy-MM-dd"));
        // 2024 is a leap year, so February has 29 days; 2023's has 28.
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(28, DateUtils.getDaysInMonth("2023-02", "yyyy-MM"));
    }

    @Test
    public void arithmeticCrossesMonthAndYearEnds() {
        assertEquals("2024-03-01", DateUtils.addDays("2024-02-29", 1));
        assertEquals("2023-12-31", DateUtils.addDaysToDate("2024-01-01", "yyyy-MM-dd", -1));
        assertEquals("2025-01", DateUtils.getNextMonth("2024-12", "yyyy-MM", 1));
        assertEquals("2024-11", DateUtils.getPreviousMonth("2025-01", "yyyy-MM", 2));
        // 3665 s is 1 h, 1 min and 5 s.
        assertEquals("01:01:05", DateUtils.formatDuration(3665));
    }

    @Test
    public void textNotMatchingItsPatternReadsAsZero() {
        // Text that does not match the pattern gives 0 and does not throw.
        assertEquals(0L, DateUtils.parseDate("not a date", "yyyy-MM-dd"));
    }
}
