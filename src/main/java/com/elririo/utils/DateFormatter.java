/*
 * Builds locale-aware date text with fresh DateFormat instances in SettingsManager's locale for
 * each call. Also does day and age arithmetic with the default Calendar. A TimeZone argument only
 * changes the zone the instant is shown in; null keeps the device default.
 */
package com.elririo.utils;

import com.elririo.utils.settings.SettingsManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats dates and times in the app's locale with java.text.DateFormat styles (SHORT, MEDIUM,
 * ...), and counts days to a date and years since a date. A null date formats to null.
 */
public class DateFormatter {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The date alone in the given DateFormat style. */
    public static String format(int style, Date date) {
        return format(style, date, null);
    }

    /** The date alone in the given style, in the given time zone (the default one when null). */
    public static String format(int style, Date date, TimeZone timeZone) {
        if (date == null)
            return null;
        DateFormat df = DateFormat.getDateInstance(style, SettingsManager.getInstance().getLocale());
        if (timeZone != null)
            df.setTimeZone(timeZone);
        return df.format(date);
    }

    /** The day of the date, MEDIUM style (used to group items by day). */
    public static String format(Date date) {
        return format(DateFormat.MEDIUM, date);
    }

    /** Date and time, MEDIUM date and SHORT time, in the given time zone (default when null). */
    public static String format(Date date, TimeZone timeZone) {
        if (date == null)
            return null;
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
                SettingsManager.getInstance().getLocale());
        if (timeZone != null)
            df.setTimeZone(timeZone);
        return df.format(date);
    }

    public static String formatDate(int style, Date date) {
        return format(style, date);
    }

    /** An all-day date shows the day alone; otherwise the day and the time. */
    public static String formatDate(Date date, boolean allDay) {
        // When allDay is true, only the MEDIUM date is shown. Otherwise format(Date, TimeZone)
        // shows date and time in the default zone; the cast picks that overload.
        return allDay ? format(DateFormat.MEDIUM, date) : format(date, (TimeZone) null);
    }

    public static String formatTime(int style, Date date) {
        if (date == null)
            return null;
        return DateFormat.getTimeInstance(style, SettingsManager.getInstance().getLocale()).format(date);
    }

    /** Calendar days from today to the date: 0 for today, 1 for tomorrow, negative when past. */
    public static long daysUntil(Date date) {
        // Both ends are cut to local midnight before subtracting, and the gap is rounded rather
        // than truncated. A day that loses an hour to daylight saving spans 23 h, or 0.958 days,
        // which still rounds to 1. The date must not be null.
        long today = startOfDay(new Date());
        long day = startOfDay(date);
        return Math.round((day - today) / (double) DAY_MS);
    }

    public static long getDaysUntil(Date date) {
        return daysUntil(date);
    }

    /** Whole years from the date (a birth date) to today. */
    public static long getAge(Date birthDate) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        // Starts from the year difference and takes one off while this year's birthday is still
        // ahead. For example, someone born on the 15th of a month, checked on the 10th of that
        // month with a year gap of 24, is 23. birthDate must not be null.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)))
            age--;
        return age;
    }

    /**
     * Returns local midnight of the date's day, in epoch milliseconds, using the default time
     * zone.
     */
    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
