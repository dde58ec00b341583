package com.huawei.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date/Time utilities
 */
public final class DateUtil {
    private DateUtil() {
    }
    /** Date format. */
    public static final String WEEK_DAY_FORMAT = "EEE MM/dd/yyyy HH:mm";

    /** Date format. */
    public static final String WEEK_DAY_AND_YEAR = "EEE MM/dd/yyyy";

    /** Date format. */
    public static final String WEEK_FORMAT = "EEE";

    /** Date format. */
    public static final String FMT_MDHM = "MM/dd HH:mm";

    /** Date format. */
    public static final String FMT_MS = "mm:ss";

    public static final String FMT_HMS = "HH:mm:ss";

    /** Date format. */
    public static final String FMT_HM = "HH:mm";

    /** Date format. */
    public static final String FMT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** Date format. */
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";

    /** Date format. */
    public static final String FMT_YMD = "yyyy-MM-dd";

    /** Date format. */
    public static final String FMT_MD = "MM/dd";

    /** Date format. */
    public static final String FMT_YMDHM_2 = "yy-MM-dd HH:mm";
    
    /** Date format. */
    public static final String FMT_YMD_2 = "yyyy/MM/dd";
    
    /** Date format. */
    public static final String FMT_YMDHM_3 = "yyyy/MM/dd HH:mm";
    
    /** Date format. */
    public static final String FMT_YMDHM_4 = "HH:mm yyyy/MM/dd";

    /** Date format. */
    public static final String FMT_MDHM_ESPACE = "MM/dd' @ 'HH:mm' .eSpace'";

    public static final String FMT_YMDHMS_SIMPLE = "yyyyMMddHHmmss";

    public static final String FMT_YMDHMSMS_STRING = "yyyyMMddHHmmssSSS";

    private static final char TIME_DIV = ':';

    public static final byte IM_TIME_SHOW_START = 2;

    public static final int MILLISECOND_UNIT = 2;

    public static final int SECOND_UNIT = 1;

    public static final int NORMAL_UNIT = 0;

    /**
     * Date format function
     * 
     * @param date     Date
     * @param format   Format
     * @return Date formatting string
     */
    public static String formDate(Date date, String format) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread safe; it uses
        // the default locale and time zone.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Date format function.
     *
     * @param date   Date
     * @param format Format
     * @return Date formatting string
     */
    public static String formatMillis(Long date, String format) {
        return new SimpleDateFormat(format).format(new Date(date.longValue()));
    }

    /** Formats a time interval in GMT */

    public static String formatMillisInterval(long date, String format) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        // Pins the zone to GMT so a duration in milliseconds formats as elapsed time, e.g.
        // 3,723,000 ms with "HH:mm:ss" gives "01:02:03" whatever the device zone is.
        sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sDateFormat.format(new Date(date));
    }

    /**
     * Format function
     * @param date Date
     * @param format Format
     * @param language Language
     * @return Date string
     */
    public static String formatMillis(Long date, String format, String language) {
        if (format == null || TextUtils.isEmpty(language)) {
            return null;
        }

        // Any language other than Chinese, compared without case, falls back to English names for
        // days and months.
        if (!Locale.CHINESE.getLanguage().equalsIgnoreCase(language)) {
            return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(date));
        }
        return new SimpleDateFormat(format, Locale.CHINESE).format(new Date(date));
    }

    /**
     * Date for format
     * @param strDate String
     * @param format Format
     * @return Date string
     */
    public static synchronized String formatMillis(String strDate, String format) {
        try {
            if (strDate == null) {
                return "";
            }

            // A null format falls back to FMT_YMDHM_2; a non-numeric or unparsable input is logged
            // and returned unchanged.
            SimpleDateFormat sDateFormat = new SimpleDateFormat();
            if (format == null) {
                format = DateUtil.FMT_YMDHM_2;
            }
            sDateFormat.applyPattern(format);
            Date date = new Date();
            date.setTime(Long.parseLong(strDate));
            strDate = sDateFormat.format(date);
        } catch (Exception exception) {
            Logger.error("eSpaceService", exception);
        }
        return strDate;
    }

    /**
     * Time
     * @param time String
     * @param format Format
     * @return Time
     */
    public static long getTimeInMillis(String time, String format) {
        SimpleDateFormat sim = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sim.parse(time);
        } catch (ParseException pe) {
            Logger.error("eSpaceService", pe);
        }
        // A failed parse yields 0, so callers cannot tell a failure apart from the epoch.
        if (d == null) {
            return 0;
        }
        return d.getTime();
    }

    /**
     * Time
     * @param time Time
     * @param format Format
     * @param timezoneID Time zone
     * @return Time
     */
    public static long getTimeInMillis(String time, String format, String timezoneID) {
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(time)) {
            Logger.debug("eSpaceService", "IILegalArgumentException");
            return 0;
        }

        long times = 0;
        SimpleDateFormat sim = new SimpleDateFormat(format);
        if (TextUtils.isEmpty(timezoneID)) {
            // With no zone given, the text is read as GMT.
            sim.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        } else {
            sim.setTimeZone(TimeZone.getTimeZone(timezoneID));
        }
        try {
            // An all-digit string is taken as epoch milliseconds and skips the pattern, so a
            // digit-only pattern such as FMT_YMDHMS_SIMPLE never parses here.
            if (time.matches("[0-9]+")) {
                times = Long.parseLong(time);
            } else {
                Date d = sim.parse(time);
                times = d.getTime();
            }
        } catch (ParseException pe) {
            Logger.error("eSpaceService", pe);
        }
        return times;
    }

    /**
     * Get chat message item time
     *
     * @param msgTimestamp Message
     * @param resource Resource
     * @return The created string
     */
    public static String getMsgItemTime(Date msgTimestamp, Resources resource) {
        String curDate = formDate(new Date(), FMT_YMD);
        String msgDate = formDate(msgTimestamp, FMT_YMD);

        Calendar calendar = Calendar.getInstance();
        // Yesterday is computed in the default zone, the same zone formDate uses, so the date
        // strings compare consistently.
        calendar.add(Calendar.DATE, -1);
        String yesterdayDate = formDate(calendar.getTime(), FMT_YMD);

        if (msgDate.equals(curDate)) {
            return formDate(msgTimestamp, FMT_HM);
        }
        if (msgDate.equals(yesterdayDate)) {
            return resource.getString(R.string.yesterday) + " " + formDate(msgTimestamp,
                    FMT_HM);
        }
        return formDate(msgTimestamp, FMT_YMDHM_3);
    }

    /**
     * Get meeting entry time
     * @param sdate Date
     * @return  Meeting portal time
     */
    public static String getConfItemTime(Date sdate) {
        SimpleDateFormat formatter2 = new SimpleDateFormat(FMT_YMDHM_3);
        return formatter2.format(sdate);
    }

    /**Gets the call duration.
     * @param call_time    As the beginning of the call
     * @param done_time   Call the end of
     * @param units I18N of units
     * @return String of the call duration
    */
    public static String getCallDuringTime(Date call_time,
        Date done_time, String[] units) {
        // Narrowing to int overflows for spans over about 24.8 days. The millisecond count is then
        // spread by a cleared Calendar into hour, minute and second, so 3,723,000 ms gives 1, 2
        // and 3. HOUR is the 12-hour field, so a span of 12 hours or more wraps back to 0.
        int durationMillis = (int) (done_time.getTime() - call_time.getTime());
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.MILLISECOND, durationMillis);
        int[] caltime = {
            c.get(Calendar.HOUR),
            c.get(Calendar.MINUTE),
            c.get(Calendar.SECOND) };
        // The units array must hold exactly three entries (hour, minute, second), otherwise the
        // result is empty.
        if (caltime.length != units.length) {
            return "";
        }
        // Build call time
        StringBuilder builder = new StringBuilder();
        if (caltime[0] > 0) { // hour
            builder.append(caltime[0]).append(units[0]);
        }
        builder.append(caltime[1]).append(units[1]); // minute
        builder.append(caltime[2]).append(units[2]); // second
        return builder.toString();
    }

    /** 
     * Gets the call duration.
     * @param call_time As the beginning of the call
     * @param done_time Call the end of
     * @param context   Application context
     * @return String of the call duration
    */
    public static String getCallTime(Date call_time, Date done_time, Context context) {
        String[] units = {
            context.getString(R.string.hour),
            context.getString(R.string.eminute),
            context.getString(R.string.esecond)
        };
        return getCallDuringTime(call_time, done_time, units);
    }

    /**
     * Format date
     * 
     * @param date Date
     * @param format Format
     * @return String date
     */
    public static String formatSimple(Date date, String format) {
        if (date == null) {
            return null;
        }

        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Gets a time string
     * @param time Call time
     * @return "HH:mm:ss", or "mm:ss" under one hour
     */
    public static String getTimeString(int time) {
        // The time is in seconds, e.g. 3,725 gives hour 1, minute 2, second 5, printed as
        // "01:02:05"; under an hour it prints as "mm:ss".
        int hour = time / 3600;
        int minute = (time - (3600 * hour)) / 60;
        int second = time % 60;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Language-specific message string
     * @param res Resource
     * @param time Call time
     * @return  String format call time
     */
    public static String getCallTime(Resources res, int time) {

        // This uses the same split as getTimeString, but takes its layout from localized format
        // strings.
        int hour = time / 3600;
        int minute = (time - (3600 * hour)) / 60;
        int second = time % 60;

        if (hour > 0) {
            return String.format(res.getString(R.string.calltime_hour), hour, minute,
                    second);
        } else {
            return String.format(res.getString(R.string.calltime), minute, second);
        }
    }

    /**
     * Get meeting duration
     * @param res    Resource
     * @param second Call time
     * @return Conference time
     */
    public static String getConfCallTime(Resources res, long second) {
        long hour = second / 3600; //Hour
        long min = (second - (3600 * hour)) / 60; //Minute
        // Any duration under a minute, including 0, is shown as 1 minute.
        if (hour == 0 && min == 0) {//not less than 1 minute
            min = 1;
        }
        //The call time exceeding 1000 hours are displayed as more than 1000 hours
        if (hour > 999) {
            hour = 1000;
            min = 0;
        }
        String time = "";
        if (hour > 0 && min > 0) {
            return String.format(res.getString(R.string.conf_hour_time), hour, min);
        } else if (hour > 0) {
            return String.format(res.getString(R.string.conf_hour_only), hour);
        } else if (min > 0) {
            time += String.format(res.getString(R.string.conf_min_time), min);
        }
        return time;
    }

    /**
     * Get next 10 minutes
     * @param startDate Beginning of time
     * @return 10 minutes later
     */
    public static Date getNextTenMinute(Date startDate) {
        int minute = startDate.getMinutes();
        // Rounds the minute to the nearest ten and adds ten, e.g. 14 gives 20, which is 6 minutes
        // later, and 16 gives 30, which is 14 minutes later. Seconds are kept, and a result of 60
        // or more rolls into the next hour through the millisecond arithmetic.
        minute = (((minute + 5) / 10) * 10) + 10;
        long diff = (long) 60 * 1000 * (minute - startDate.getMinutes());
        return new Date(startDate.getTime() + diff);
    }

    /**
     * Returns the current date format
     * 
     * @param timestamp Time
     * @param isYear    If need years
     * @return          String date
     */
    public static String getStringDate(Timestamp timestamp, boolean isYear) {
        String stringDate = "";
        if (null == timestamp) {
            return stringDate;
        }
        String yearFormat = "yyyy/MM/dd HH:mm";
        String noYear = "MM/dd HH:mm";
        stringDate = format(timestamp, isYear ? yearFormat : noYear);
        return stringDate;
    }

    /**
     * Get date
     * 
     * @param timestamp Time
     * @return          Date
     */
    public static String getMMdd(Timestamp timestamp) {
        String stringDate = "";
        if (null == timestamp) {
            return stringDate;
        }
        String dateFormat = "MM/dd";
        stringDate = format(timestamp, dateFormat);
        return stringDate;
    }

    /**
     * Time for formatting
     * @param timestamp Time
     * @return String data
     */
    public static String getHHmm(Timestamp timestamp) {
        String stringDate = "";
        if (null == timestamp) {
            return stringDate;
        }
        String dateFormat = FMT_HM;
        stringDate = format(timestamp, dateFormat);
        return stringDate;
    }

    /**
     * Get topic date
     * 
     * @param res       Resource
     * @param date      Date
     * @return topic      date
     */
    public static String getTopicDate(Resources res, long date) {
        long currentTime = System.currentTimeMillis();
        // If the current time is earlier than the given time,
        // returns a minute before.
        if (currentTime < date) {
            return res.getString(R.string.mins_before, 1);
        }

        int minutes = (int) ((currentTime - date) / 1000 / 60);
        if (minutes < 60) {
            int shownMinutes = minutes == 0 ? 1 : minutes; // Minimum 1 minute
            return res.getString(R.string.mins_before, shownMinutes);
        }

        int hours = minutes / 60;
        if (hours < 24) {
            return res.getString(R.string.hours_before, hours);
        }

        int days = hours / 24;
        // Within 30 days
        if (days < 30) {
            return res.getString(R.string.days_before, days);
        }

        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTimeInMillis(currentTime);
        int currentYear = currentTimeCal.get(Calendar.YEAR);
        int currentMonth = currentTimeCal.get(Calendar.MONTH);
        // This is the same Calendar object as currentTimeCal, not a copy, so the current year and
        // month must be read before it is moved to the given date.
        Calendar dataTimeCal = currentTimeCal;
        dataTimeCal.setTimeInMillis(date);
        int dataYear = dataTimeCal.get(Calendar.YEAR);

        // Within 12 months
        if (days < 365 && currentYear == dataYear) {
            int dataMonth = dataTimeCal.get(Calendar.MONTH);
            if (currentMonth >= dataMonth) {
                int betweenMonth = currentMonth - dataMonth;
                betweenMonth = betweenMonth == 0 ? 1 : betweenMonth; // Minimum 1 month
                return res.getString(R.string.months_before, betweenMonth);
            }
        }
        // Cross year, return to time
        return format(new Date(date), FMT_YMD_2);
    }

    /**
     * Format date
     * 
     * @param res Resource
     * @param sdate Character
     * @param second Time
     * @return  Date
     */
    public static String getConverStringDate(Resources res, Date sdate, boolean second) {
        if (sdate == null) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int day = now.get(Calendar.DAY_OF_YEAR);
        int year = now.get(Calendar.YEAR);
        now.setTime(sdate);

        // Compares day-of-year within the same year only, so yesterday across New Year shows as a
        // full date rather than "yesterday".
        if (year == now.get(Calendar.YEAR)) {
            if (day == now.get(Calendar.DAY_OF_YEAR)) {
                // When second is true, today shows as the localized word instead of the clock
                // time.
                return second ? res.getString(R.string.today) : format(sdate, "HH:mm");
            } else if (day == now.get(Calendar.DAY_OF_YEAR) + 1) {
                return res.getString(R.string.yesterday);
            } else {
                return format(sdate, "MM/dd");
            }
        } else {
            return format(sdate, "yyyy/MM/dd");
        }
    }

    /**
     * Determine whether the current time in the range of the specified time period.  
     * @param startTimeStr  String The start time
     * @param endTimeStr String The end time
     * @return true if the current time is within the period, otherwise false
     */
    public static boolean isInTime(String startTimeStr, String endTimeStr) {
        String GMT = "GMT+00:00";
        TimeZone gmt = TimeZone.getTimeZone(GMT);
        TimeZone current = TimeZone.getDefault();
        // The start and end strings are "HH:mm" in GMT and are converted to local wall-clock
        // minutes of the day.
        Calendar startCalendar = transTimeZone(startTimeStr, gmt, current);
        Calendar endCalendar = transTimeZone(endTimeStr, gmt, current);
        long startTime = (startCalendar.get(Calendar.HOUR_OF_DAY) * 60)
          + startCalendar.get(Calendar.MINUTE);
        long endTime = (endCalendar.get(Calendar.HOUR_OF_DAY) * 60)
          + endCalendar.get(Calendar.MINUTE);

        // The current time
        Calendar currentCalendar = Calendar.getInstance();
        long currentTime = (currentCalendar.get(Calendar.HOUR_OF_DAY) * 60)
          + currentCalendar.get(Calendar.MINUTE);
        if (currentTime < startTime) {
            currentTime += (currentTime + 1440);
        }
        // An end earlier than the start marks a window that crosses midnight and is pushed into
        // the next day. Note that the added amount is end + 1440, not 1440.
        if (endTime < startTime) {
            endTime += (endTime + 1440);
        }
        if (currentTime >= startTime && currentTime <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts an "HH:mm" time from one time zone to another
     * @param timeStr String
     * @param originalZone Original time zone
     * @param targetZone Target time zone
     * @return Time
     */
    public static Calendar transTimeZone(String timeStr, TimeZone originalZone,
                                            TimeZone targetZone) {
        // Expects "HH:mm"; a missing colon or a non-number throws.
        String[] arry = timeStr.split(":");
        long startHour = Integer.parseInt(arry[0]);
        long startMinutes = Integer.parseInt(arry[1]);
        Calendar now = Calendar.getInstance();
        now.setTimeZone(originalZone);

        // Calendar.getInstance uses the default zone and today's date, so after setting the zone
        // only the hour and minute are replaced, read as GMT.
        now.set(Calendar.HOUR_OF_DAY, (int) startHour);
        now.set(Calendar.MINUTE, (int) startMinutes);
        // These get calls force the calendar to recompute while still in the original zone, so the
        // later setTimeZone reinterprets the same instant instead of reapplying the fields in the
        // new zone.
        now.get(Calendar.HOUR_OF_DAY);
        now.get(Calendar.MINUTE);
        now.setTimeZone(targetZone);
        return now;
    }

    /**
     * Format function
     * @param sdate Date
     * @param pattern Format
     * @return String
     */
    public static synchronized String format(Date sdate, String pattern) {
        if (sdate == null || TextUtils.isEmpty(pattern)) {
            return "";
        }

        // Uses the default locale and default zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat();
        sDateFormat.applyPattern(pattern);

        return sDateFormat.format(sdate);
    }

    /**
     * Gets the current down a week time, time precision for milliseconds
     */
    public static long getWeekBeforeCurTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Gets the current down a month time, the time precision for milliseconds
     */
    public static long getMonthBeforeCurTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Gets the current 3 months of time, accurate to millisecond time
     */
    public static long get3MonthBeforeCurTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTimeInMillis();
    }
    
    /**
     * Gets the current past year, the precision is accurate to millisecond time
     */
    public static long getYearBeforeCurTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Get before the specified time
     * @param day Time
     * @return The specified time
     */
    public static long getBeforTime(int day) {
        Calendar ca = Calendar.getInstance();
        Calendar curDate = Calendar.getInstance();
        curDate.set(Calendar.YEAR, ca.get(Calendar.YEAR));
        curDate.set(Calendar.MONTH, ca.get(Calendar.MONTH));
        // A negative day of the month is normalized by the lenient Calendar, so going back past
        // the start of the month lands in the previous month. Milliseconds are not cleared and
        // keep the current value.
        curDate.set(Calendar.DATE, ca.get(Calendar.DATE) - day);
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.SECOND, 0);
        return curDate.getTimeInMillis();
    }

    /**
     * Sets hour, minute and second of the given time's day to 00:00:00
     */
    public static long getBeforTime(long time) {
        // Only the year, month and date are copied from the given time; the result is midnight of
        // that day in the default zone, and the milliseconds of now remain.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        Calendar curDate = Calendar.getInstance();
        curDate.set(Calendar.YEAR, ca.get(Calendar.YEAR));
        curDate.set(Calendar.MONTH, ca.get(Calendar.MONTH));
        curDate.set(Calendar.DATE, ca.get(Calendar.DATE));
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.SECOND, 0);
        return curDate.getTimeInMillis();
    }

    /**
     * The given time is converted to the Timestamp
     * @param time Time string
     * @param formatter Format
     * @return timestamp
     */
    public static Timestamp getTimestamp(String time, final int formatter) {
        return getTimestamp(time, formatter, null);
    }

    /**
     * The given time is converted to the Timestamp
     * @param time Time string
     * @param formatter 1 for seconds, 2 for milliseconds, 0 for a date string
     * @param timezoneID timezoneID
     * @return timestamp
     */
    public static Timestamp getTimestamp(String time, final int formatter, String timezoneID) {
        // Empty or "0" input gives the epoch, never null.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            time = "0";
            return new Timestamp(Long.valueOf(time));
        }
        Timestamp timestamp = null;
        if (1 == formatter) {
            // Formatter 1 means seconds; appending "000" converts to milliseconds without
            // multiplying, e.g. "1500" gives 1,500,000. A non-numeric string throws
            // NumberFormatException.
            timestamp = new Timestamp(Long.valueOf(time + "000"));
        } else if (MILLISECOND_UNIT == formatter) {
            timestamp = new Timestamp(Long.valueOf(time));
        } else if (NORMAL_UNIT == formatter) {
            // Strips every non-digit, so "2020-01-02 03:04:05.006" becomes "20200102030405006" to
            // match FMT_YMDHMSMS_STRING. An unknown formatter or a failed parse returns null.
            time = time.replaceAll("[\\D]", "");
            timestamp = parse(time, timezoneID);
        }
        return timestamp;
    }

    private static Timestamp parse(String time, String timezoneID) {
        if (TextUtils.isEmpty(timezoneID)) {
            timezoneID = "GMT+00:00";
        }
        DateFormat dateFormat = new SimpleDateFormat(FMT_YMDHMSMS_STRING,
                                                        LocaleUtils.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezoneID));
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            Logger.error("eSpaceApp", e);
        }
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    /**
     * According to the language formatting time
     * @param time Call time
     * @return String
     */
    public static String getTime(int time) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumIntegerDigits(2);
        // Minimum 2 digits gives "01:02:05" for 3,725; hours are not wrapped at 24. NumberFormat
        // uses locale digits and may add grouping for large hours.
        String seconds = numberFormat.format(time % 60);
        String minutes = numberFormat.format((time / 60) % 60);
        String hours = numberFormat.format(time / 3600);
        StringBuilder buffer = new StringBuilder(30);
        buffer.append(hours).append(TIME_DIV).append(minutes).append(TIME_DIV)
            .append(seconds);
        return buffer.toString();
    }

    /**
     * Get Day of Year
     * @param date Date 
     * @return  Day of the year, or -1 if date is null
     */
    public static int getDayOfYear(Timestamp date) {
        if (date == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        return now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Over 3 days
     */
    public static boolean before3Days(long date) {
        // A float division, so fractional days count, e.g. 2.9 days is false.
        return 3 <= ((System.currentTimeMillis() - date) / (24 * 60 * 60 * 1000f));
    }

    /**
     * Return current time zone
     * @return Time zone offset such as "+08:00"
     */
    public static String getTimeZone() {
        // The raw offset excludes daylight saving; it is kept in minutes so half-hour zones such
        // as +05:30 are shown in full.
        long timeZone = TimeZone.getDefault().getRawOffset() / (60 * 1000);
        long ace = Math.abs(timeZone) / 60;
        long mins = Math.abs(timeZone) % 60;
        String s = (ace < 10 ? "0" + ace : "" + ace) + (mins < 10 ? ":0" + mins : ":" + mins);
        String tzID = "" + (timeZone >= 0 ? "+" + s : "-" + s);
        return tzID;
    }
    /**
     * Compare two times are the same
     * @param time1 Time
     * @param time2 Time
     * @return boolean Return the same is true or else is false
     */
    public static boolean isSameTime(Timestamp time1, Timestamp time2) {
        if (time1 == null || time2 == null) {
            return false;
        }
        if (time1.getTime() == time2.getTime()) {
            return true;
        } else {
            return false;
        }
    }

        /**
         * Format date
         * @param res Resource
         * @param sdate Character
         * @param second Step
         * @return String type date
         */
    public static String getTimeStringDate(Resources res, Date sdate, boolean second) {
        if (sdate == null) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int year = now.get(Calendar.YEAR);
        int day = now.get(Calendar.DAY_OF_YEAR);

        now.setTime(sdate);
        String time;

        if (year == now.get(Calendar.YEAR)) {
            if (day == now.get(Calendar.DAY_OF_YEAR)) {
                // The two branches give the same "HH:mm" output; the only difference is that
                // format() is synchronized.
                time = second ? formDate(sdate, "HH:mm") : format(sdate, "HH:mm");
            } else if (day == now.get(Calendar.DAY_OF_YEAR) + 1) {
                time = res.getString(R.string.yesterday) + " " + formDate(sdate, "HH:mm");
            } else {
                time = format(sdate, "yyyy/MM/dd HH:mm");
            }
        } else {
            time = format(sdate, "yyyy/MM/dd HH:mm");
        }

        return time;
    }
}
