/*
 * Holds an instant as milliseconds since the epoch and converts it to and from text. All factories
 * end in the private constructor; from(String) reads the numeric fields with CharInStream into a
 * Detail, whose Zone keeps the parsed offset, and Detail.toMilliseconds turns them into an instant
 * through a Calendar in that zone. Formatting runs the other way through SimpleDateFormat in the
 * JVM default zone, with patterns built from the FMT_ constants.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 时间是相对纪元时刻的以毫秒为单位的数值。
 */
public class Time
{
    /**
     * 格式字符串
     */
    public static final String FMT_TIMEZONE = "ZZZZZ";
    public static final String FMT_MILLIS = ".SSS";
    public static final String FMT_TIME = "HH:mm:ss";
    public static final String FMT_DATE = "yyyy-MM-dd";
    public static final String FMT_DATETIME = FMT_DATE + "_" + FMT_TIME;
    /**
     * The full layout written by toString(): date and time joined by an underscore, then
     * milliseconds and the zone as a signed four-digit offset such as +0800.
     */
    public static final String FMT_ALL = FMT_DATETIME + FMT_MILLIS + FMT_TIMEZONE;
    
    /**
     * 时间明细（含时区）
     */
    public static class Detail
    {
        public static class Zone
        {
            public Zone()
            {}
            /**
             * Stores the sign and two-digit hour and minute as characters with a trailing zero
             * char, and sets offset_ in seconds with the opposite sign: '+', 5, 30 gives
             * (5*60+30)*60 = 19800, stored as -19800.
             */
            public Zone(char sign, int hour, int minute)
            {
                text_[0] = sign;
                text_[1] = Util.int2digitchar(hour / 10);
                text_[2] = Util.int2digitchar(hour);
                
                text_[3] = Util.int2digitchar(minute / 10);
                text_[4] = Util.int2digitchar(minute);
                text_[5] = 0;

                offset_ = (hour * 60 + minute) * 60;
                if (sign == '+')
                {
                    offset_ = -offset_;
                }
            }
            public Zone(int offset)
            {
                offset_ = offset;
            }
            
            /**
             * Filled only by the three-argument constructor; the other constructors leave it all
             * zero chars.
             */
            public char[] text_ = new char[6];
            public int offset_; // <    offset seconds to UTC.
        }
        
        public int year_;
        public int month_;
        public int dayOfMonth_;
        
        public int hours_;
        public int minutes_;
        public int seconds_;
        public int milliseconds_;
        
        public Zone timezone_;
        
        public Detail()
        {
            TimeZone tz = TimeZone.getDefault();
            // Uses only the raw offset and ignores daylight saving.
            timezone_ = new Zone(- tz.getRawOffset() / 1000);
        }

        public void setTimeZone(char sign, int hour, int minute)
        {
            timezone_ = new Zone(sign, hour, minute);
        }

        public long toMilliseconds()
        {
            // The stored offset is negated back and scaled to milliseconds, so -19800 becomes a
            // raw offset of 19800000 ms; with no zone the default TimeZone is used.
            TimeZone tz = timezone_ == null ? TimeZone.getDefault()
                : new SimpleTimeZone(-timezone_.offset_ * 1000, "");
            Calendar c = Calendar.getInstance(tz);
            
            // The Calendar starts at the current time, so every field down to milliseconds is set
            // explicitly; month_ must already be 0-based here.
            c.set(year_, month_, dayOfMonth_, hours_, minutes_, seconds_);
            c.set(Calendar.MILLISECOND, milliseconds_);
            return c.getTimeInMillis();
        }
    };
    
    /**
     * Only the constructor sets it, so a Time never changes after creation.
     */
    private long millisecondsSinceEpoch_;
    
    /**
     * 构造函数。
     */
    public Time()
    {
        this(0);
    }

    /**
     * 构造函数。
     * 
     * @param milliseconds < 已毫秒为单位的整数
     */
    private Time(long milliseconds)
    {
        millisecondsSinceEpoch_ = milliseconds;
    }
    
    /**
     * 创建一个以毫秒为单位的时间。
     * @param milliseconds < 整型毫秒数值
     */
    public static Time milliseconds(long milliseconds)
    {
        return Time.from(milliseconds);
    }
    
    /**
     * 由秒数创建时间。<br>
     */
    public static Time seconds(long amount)
    {
        return Time.milliseconds(amount * 1000);
    }
    
    /**
     * 获得当前时间。
     */
    public static Time now()
    {
        return milliseconds(System.currentTimeMillis());
    }
    
    /**
     * 获得时间零点时刻。<br>
     * 从0开始的毫秒数值，指的就是时间零点是指时刻0的时间相对时刻0的值。
     */
    public static Time epoch()
    {
        return milliseconds(0);
    }

    /**
     * 由毫秒数创建时间。
     * @param milliseconds < 时间毫秒。
     */
    public static Time from(long milliseconds)
    {
        return new Time(milliseconds);
    }

    /**
     * 转换时间标准格式为绝对日历时间。<br>
     * 目前支持：
     * -# "YYYY-mm-dd_HH:MM:SS"
     * -# "YYYY-mm-dd_HH:MM:SS.SSS"
     * -# "YYYY-mm-dd_HH:MM:SS.SSS+ZZzz"
     * -# "YYYY-mm-dd_HH:MM:SS+ZZzz"
     * 未给出时区时使用本地时区。
     * 
     * @param format 时间字符串，见上面说明。
     */
    public static Time from(String format)
    {
        CharInStream cis = new CharInStream(format);
        Detail detail = new Detail();

        detail.year_ = cis.readDigits(4);
        detail.month_ = cis.readDigits(2);
        detail.dayOfMonth_ = cis.readDigits(2);

        detail.hours_ = cis.readDigits(2);
        detail.minutes_ = cis.readDigits(2);
        detail.seconds_ = cis.readDigits(2);

        // Milliseconds are read only when the next character is '.', and the zone only when a sign
        // follows; text ending after the seconds keeps 0 ms and the default zone.
        if (!cis.eof() && cis.peek() == '.')
        {
            detail.milliseconds_ = cis.readDigits(3);
        }

        if (!cis.eof() && (cis.peek() == '+' || cis.peek() == '-'))
        {
            // Consumes the sign so the next two reads see only the four offset digits.
            char sign = (char) cis.get();
            int hour = cis.readDigits(2);
            int minute = cis.readDigits(2);
            detail.setTimeZone(sign, hour, minute);
        }
        else
        {
            // No zone given: the default zone with its daylight saving rules applies.
            detail.timezone_ = null;
        }

        // The text carries months 1 to 12 while Calendar counts from 0, and this must happen
        // before toMilliseconds; a two-digit year is read as one from 2000 on.
        detail.month_--; // month from 0.
        if (detail.year_ < 100)
        {
            detail.year_ += 2000;
        }

        return new Time(detail.toMilliseconds());
    }    

    /**
     * 获得毫秒数值
     */
    public long toMilliseconds()
    {
        return millisecondsSinceEpoch_;
    }

    @Override
    public String toString()
    {
        return toString(true, true, true, true);
    }
    
    /**
     * 取得时间字符串。
     * @param date - 包含日期部分。
     * @param time - 包含时间部分。
     * @param millis - 包含毫秒部分。
     * @param zone - 包含时区部分。
     * @return 返回时间字符串
     */
    public String toString(boolean date, boolean time, boolean millis, boolean zone)
    {
        String fmt;
        // FMT_ALL is used only when all four flags are set; otherwise the pattern is built
        // piecewise and only date with time gets the underscore, so time plus millis gives
        // HH:mm:ss.SSS.
        if (date && time && millis && zone)
        {
            fmt = FMT_ALL;
        }
        else
        {
            StringBuilder s = new StringBuilder(32);
            if (date && time)
            {
                s.append(FMT_DATETIME);
            }
            else if (date)
            {
                s.append(FMT_DATE);
            }
            else if (time)
            {
                s.append(FMT_TIME);
            }
            if (millis)
            {
                s.append(FMT_MILLIS);
            }
            if (zone)
            {
                s.append(FMT_TIMEZONE);
            }
            fmt = s.toString();
        }
        
        return toString(fmt);
    }
    
    /**
     * 将当前时间格式化为字符串。
     * 例子：
     * 1. "yyyy-MM-dd_HH:mm:ss"
     * 2. "yyyy-MM-dd_HH:mm:ss.SSS"
     * 3. "yyyy-MM-dd_HH:mm:ss.SSSZZZZZ"
     * @param format 标准格式化文本。
     * @return 返回时间字符串。
     */
    public String toString(String format)
    {
        // A new SimpleDateFormat per call, since instances hold mutable state and cannot be shared
        // across threads; it formats in the default zone, not any zone from(String) parsed.
        java.text.SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(millisecondsSinceEpoch_);
    }
}
