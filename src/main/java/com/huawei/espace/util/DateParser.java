/*
 * Turns dates and second counts into display strings. The instance methods share one
 * SimpleDateFormat and one Calendar. format applies a pattern to the shared formatter before each
 * use. getConverStringDate overwrites the shared calendar, first with the current time and then
 * with the given date, to compare their year and day of year. Calls from several threads on one
 * instance would interleave on these shared objects. The static methods keep no state: the
 * duration helpers split seconds into hours, minutes and seconds by integer division and fill text
 * or localized resource templates.
 */
package com.huawei.espace.util;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espacev2.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期解析器
 *
 */
public class DateParser
{
    /**
     * Patterns used with format and formatSimple; HH is the 24-hour clock, and the no-separator
     * pattern gives 14 digits running from year to second.
     */
    public static final String FMT_M_HM_OBLIQUE = "MM/dd HH:mm";
    public static final String FMT_YM_HM_OBLIQUE = "yyyy/MM/dd HH:mm";
    public static final String FMT_YM_HM_NO_SEPARATOR = "yyyyMMddHHmmss";
    public static final String FMT_HM = "HH:mm";
    public static final String FMT_YMD_OBLIQUE = "yyyy/MM/dd";
    
    // 解析日期的对象
    private SimpleDateFormat formatter;
    // 当前日期对象
    private Calendar calendar;
    
    public DateParser()
    {
        // The formatter starts with the default pattern, but every instance path goes through
        // format, which sets a pattern first.
        formatter = new SimpleDateFormat();
        calendar = Calendar.getInstance();
        Logger.debug("eSpaceApp", calendar.getTimeZone().getDisplayName());
    }
    
    /**
     * 刷新当前日期
     */
    public void refresh()
    {
        // A fresh Calendar picks up the current default time zone and locale; the log line records
        // the zone name.
        calendar = Calendar.getInstance();
        Logger.debug("eSpaceApp", calendar.getTimeZone().getDisplayName());
    }
    
    /**
     * 将日期转换成字符串
     * 
     * @param date
     * @param isCalllog
     * @return
     */
    public String getStringDate(Timestamp date, boolean isCalllog)
    {
        // Call-log entries include the year, as yyyy/MM/dd HH:mm; other entries show only month,
        // day and time.
        return format(date, isCalllog ? FMT_YM_HM_OBLIQUE : FMT_M_HM_OBLIQUE);
    }
    
    /**
     * 获取较友好的时间显示<br/>
     * 1、今天：显示"今天"或时间（HH:mm） <br/>
     * 2、昨天：显示"昨天" <br/>
     * 3、其他：日期（yyyy/MM/dd）<br/>
     * 
     * @param date
     * @param addTodayStr true: will display "today" ,false: display time.
     * @return 时间字符串
     */
    public String getConverStringDate(Date date, boolean addTodayStr)
    {
        String convertDate;
        String todayStr = null;
        // Today's year and day of year are read before the calendar is moved to the given date, so
        // the checks below compare today's values with the date's fields.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int toYear = calendar.get(Calendar.YEAR);
        int toDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        
        if (toYear == calendar.get(Calendar.YEAR))
        {
            if (toDay == calendar.get(Calendar.DAY_OF_YEAR))
            {
                if (addTodayStr)
                {
                    todayStr = EspaceApp.getIns().getString(R.string.today);
                    convertDate = todayStr;
                }
                else
                {
                    convertDate = format(date, FMT_HM);
                }
            }
            else if (toDay == calendar.get(Calendar.DAY_OF_YEAR) + 1)
            {
                todayStr = EspaceApp.getIns().getString(R.string.yesterday);
                convertDate = todayStr;
            }
            else
            {
                // An earlier day of the same year, or a later one, gets the full date.
                convertDate = format(date, FMT_YMD_OBLIQUE);
            }
        }
        else
        {
            convertDate = format(date, FMT_YMD_OBLIQUE);
        }
        
        return convertDate;
    }
    
    /**
     * 日期格式化
     * 
     * @param date
     *            尝试解析的日期
     * @param pattern
     *            格式
     * @return
     */
    public String format(Date date, String pattern)
    {
        // applyPattern changes the shared formatter, so the last pattern stays in place until the
        // next call.
        formatter.applyPattern(pattern);
        return formatter.format(date);
    }
    
    /**
     * 格式化时间
     * 
     * @param date
     *            待转换时间
     * @param dateFormat
     *            时间格式
     * @return 时间字符串
     */
    public static String formatSimple(Date date, String dateFormat)
    {
        String showDate = null;
        // A null date logs an error and returns null instead of throwing; each call builds its own
        // formatter, so this static method shares no state.
        if (date == null)
        {
            Logger.error("eSpaceApp", "your date is null, please check it");
        }
        else
        {
            SimpleDateFormat f = new SimpleDateFormat(dateFormat);
            showDate = f.format(date);
        }
        return showDate;
    }
    
    /**
     * 转换成标准的时间格式（各位前补零）<br/>
     * 例如：143秒，结果:02:23; 4271秒，结果:01:11:11
     * 
     * @param second
     *            单位:秒
     * @return
     */
    public static String getTimeString(int second)
    {
        String timeString = "";
        // Example: 3725 gives hour 1, temp 125, minute 2 and sec 5, so the result is 01:02:05; 59
        // gives hour 0 and the result 00:59.
        int hour = second / 3600;
        int temp = second - hour * 3600;
        int minute = temp / 60;
        // 剩余秒数
        int sec = temp % 60;
        
        if (hour > 0)
        {
            timeString = String.format("%02d:%02d:%02d", hour, minute, sec);
        }
        else
        {
            timeString = String.format("%02d:%02d", minute, sec);
        }
        return timeString;
    }
    
    /**
     * 按资源中的格式转换通话时长<br/>
     * 超过一小时显示时、分、秒，否则显示分、秒
     * 
     * @param second
     *            单位:秒
     * @return
     */
    public static String getCallTime(int second)
    {
        String timeString = "";
        // The split is the same as in getTimeString; the resource templates take hour, minute and
        // second, or minute and second, as format arguments in that order.
        int hour = second / 3600;
        int temp = second - hour * 3600;
        int minute = temp / 60;
        // 剩余秒数
        int sec = temp % 60;
        
        if (hour > 0)
        {
            timeString = String.format(EspaceApp.getIns().getResources().getString(R.string.calltime_hour), hour, minute, sec);
        }
        else
        {
            timeString = String.format(EspaceApp.getIns().getResources().getString(R.string.calltime), minute, sec);
        }
        return timeString;
    }
    
    /**
     * 获取会议通话时长的显示格式<br/>
     * 只显示小时和分钟，不足一分钟按一分钟显示
     * 
     * @param second
     *            单位:秒
     * @return
     */
    public static String getConfCallTime(int second)
    {
        String timeString = "";
        int hour = second / 3600;
        int temp = second - hour * 3600;
        int minute = temp / 60;
        
        // Anything under a minute rounds up to one: for 30 seconds, minute becomes 1. Leftover
        // seconds are always dropped.
        if (0 == hour && 0 == minute)
        {
            minute = 1;
        }
        
        // 7260 seconds gives hour 2 and minute 1, so the hour-and-minute template is used. 3630
        // seconds gives hour 1 and minute 0, so the hour-only template is used.
        if (hour > 0 && minute > 0)
        {
            timeString = String.format(EspaceApp.getIns().getResources().getString(R.string.conf_hour_time), hour, minute);
        }
        else if (hour > 0)
        {
            timeString = String.format(EspaceApp.getIns().getResources().getString(R.string.conf_hour_only), hour);
        }
        else if (minute > 0)
        {
            // Appends to the empty string, which here gives the same result as a plain assignment.
            timeString += String.format(EspaceApp.getIns().getResources().getString(R.string.conf_min_time), minute);
        }
        return timeString;
    }
}
