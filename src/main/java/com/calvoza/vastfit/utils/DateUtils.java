package com.calvoza.vastfit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on local time. Dates as text use the pattern given by the caller
 * (e.g. "yyyy-MM-dd"); times as numbers are milliseconds since 1970. Text that does not match its
 * pattern is read as 0 (1970-01-01).
 */
public class DateUtils {

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static Calendar calendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseDate(date, pattern));
        return calendar;
    }

    // ---------- now ----------

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Now, cut to what the pattern shows: "yyyy-MM-dd" gives today's midnight, "HH:mm" the minute
     * of today's clock on 1970-01-01.
     */
    public static long getCurrentTimeMillis(String pattern) {
        return parseDate(getCurrentDate(pattern), pattern);
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern).format(new Date());
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    // ---------- text <-> millis ----------

    public static String formatDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static long parseDate(String date, String pattern) {
        try {
            Date parsed = format(pattern).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The same date written with another pattern, e.g. ("2024-03-05", "yyyy-MM-dd", "yyyy-MM")
     * gives "2024-03".
     */
    public static String convertFormat(String date, String sourcePattern, String targetPattern) {
        return formatDate(parseDate(date, sourcePattern), targetPattern);
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // ---------- fields of a date ----------

    public static int getYear(String date, String pattern) {
        return calendar(date, pattern).get(Calendar.YEAR);
    }

    /**
     * 1 for January.
     */
    public static int getMonth(String date, String pattern) {
        return calendar(date, pattern).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(String date, String pattern) {
        return calendar(date, pattern).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for Monday to 7 for Sunday.
     */
    public static int getDayOfWeek(String date, String pattern) {
        int day = calendar(date, pattern).get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * month is 1 for January.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(String date, String pattern) {
        return calendar(date, pattern).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // ---------- arithmetic ----------

    public static long addDays(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * A "yyyy-MM-dd" date moved by days.
     */
    public static String addDays(String date, int days) {
        return addDaysToDate(date, "yyyy-MM-dd", days);
    }

    public static String addDaysToDate(String date, String pattern, int days) {
        return formatDate(addDays(parseDate(date, pattern), days), pattern);
    }

    public static long addMonths(long millis, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    public static String getNextMonth(String month, String pattern, int count) {
        return formatDate(addMonths(parseDate(month, pattern), count), pattern);
    }

    public static String getPreviousMonth(String month, String pattern, int count) {
        return formatDate(addMonths(parseDate(month, pattern), -count), pattern);
    }
}
