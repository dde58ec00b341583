/*
 * Turns dates into labels for a person's topic list. A static method compares the date with today
 * and yesterday on the device's default calendar, and formats any other date. An instance holds
 * the short month names of the context's locale and maps a two-digit month string to one of them.
 */
package com.huawei.module.topic;

import android.content.Context;

import com.huawei.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The dates of a person's topics: "today", "yesterday", or the date as yyyy/MM/dd.
 */
public class TopicTimeConverter {
    private final String[] months;

    public TopicTimeConverter(Context context) {
        months = DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getShortMonths();
    }

    public static String convertPersonalTopicDateString(Context context, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) {
            return context.getString(R.string.today);
        }
        // Calendar.add also adjusts the year, so on 1 January the check compares against 31
        // December of the year before.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) {
            return context.getString(R.string.yesterday);
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(date);
    }

    private static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The short name of a month given as its two digits, "03" for March.
     */
    public String getMonthString(String month) {
        try {
            // For "03" this parses 3 and reads index 2; a non-number or a value below 1 falls to
            // the catch and returns the input unchanged.
            return months[Integer.parseInt(month) - 1];
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return month;
        }
    }
}
