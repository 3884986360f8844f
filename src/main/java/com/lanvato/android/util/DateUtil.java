/*
 * Formats and parses dates, converts between second and millisecond timestamps, computes ages and
 * renders durations as text. Most formatting and parsing methods build their formatter through
 * setTimeZone(DEFAULT_TIMEZONE, ...), so they use a fixed UTC+8 offset rather than the device
 * zone. formatCurrentDate and getAge use the device default zone instead. Duration methods split a
 * millisecond difference into units by integer division and pad the parts with fillZero. Each call
 * creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.lanvato.android.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * @Description 时间处理类
 */
public class DateUtil {
    /**
     * Hour offset from UTC that the zoned methods pass to setTimeZone; 8 becomes a raw offset of
     * 28,800,000 ms.
     */
    public static final int DEFAULT_TIMEZONE = 8; // 时区
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_24_C = "yyyyMMddHHmmssSSS";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_24_D = "yyyyMMddHHmmss";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_12_A = "yyyy-MM-dd hh:mm:ss";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_24_A = "yyyy-MM-dd HH:mm:ss";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_12_A = "yyyy-MM-dd hh:mm";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_24_A = "yyyy-MM-dd HH:mm";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_12_B = "yyyy/MM/dd hh:mm:ss";
    public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_24_B = "yyyy/MM/dd HH:mm:ss";
    public static final String YEAR_MONTH_DAY_A = "yyyy-MM-dd";
    public static final String YEAR = "yyyy";
    public static final String HOUR_MINUTE_SECOND = "hh:mm:ss";
    public static final String HOUR_MINUTE_24 = "HH:mm";
    public static final String HOUR_MINUTE_24_TEST = "HH:mm";

    public static final String MINUTE_SECOND = "mm:ss";
    public static final String MONTH_DAY_HOUR_MINUTE_12_A = "MM-dd hh:mm";
    public static final String MONTH_DAY_HOUR_MINUTE_12_B = "MM/dd hh:mm";
    public static final String MONTH_DAY_HOUR_MINUTE_24_A = "MM-dd HH:mm";
    public static final String MONTH_DAY_HOUR_MINUTE_24_B = "MM/dd HH:mm";

    public static String now(String pattern) {
        SimpleDateFormat f = DateUtil.setTimeZone(DEFAULT_TIMEZONE, pattern);
        return f.format(new Date());
    }

    public static String nowSss(String pattern) {
        SimpleDateFormat f = DateUtil.setTimeZone(DEFAULT_TIMEZONE, pattern);
        return f.format(new Date());
    }

    public static String formatCurrentDate(String pattern) {
        // Uses a plain SimpleDateFormat, so the result is in the device's default time zone, not
        // the fixed offset the other formatters apply.
        return new SimpleDateFormat(pattern).format(System.currentTimeMillis());
    }

    public static String date2String(Date date, String dateformat) {
        SimpleDateFormat format = DateUtil.setTimeZone(DEFAULT_TIMEZONE, dateformat);
        return format.format(date);
    }

    /**
     * 返回当前时间戳
     * 
     * @return long类型时间戳，精确到秒.实数精度1秒
     */
    public static long getCurrentTimestamp() {
        // Integer division truncates, so a value of 1,500 ms becomes 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 返回当前时间戳
     * 
     * @return long类型时间戳，精确到毫秒
     */
    public static long getCurrentTimestampSss() {
        return System.currentTimeMillis();
    }

    /**
     * 时间字符串转时间戳
     *
     * @return 时间戳 秒级
     */
    public static long dateString2Timestamp(String dateString, String dateformat) {
        SimpleDateFormat format = DateUtil.setTimeZone(DEFAULT_TIMEZONE, dateformat);
        Date d;
        try {
            d = format.parse(dateString);
        } catch (ParseException e) {
            // ParseException is checked; wrapping it in IllegalArgumentException lets callers skip
            // try/catch, but an unparseable string then fails at runtime.
            throw new IllegalArgumentException(e);
        }
        return d.getTime() / 1000;
    }

    /**
     * 时间字符串转时间戳
     *
     * @return 时间戳 毫秒级
     */
    public static long dateStringSSS2Timestamp(String dateString, String dateformat) {
        SimpleDateFormat format = DateUtil.setTimeZone(DEFAULT_TIMEZONE, dateformat);
        Date d;
        try {
            d = format.parse(dateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return d.getTime();
    }

    /**
     * 时间戳（秒级）转时间字符串
     */
    public static String timestamp2DateString(long timestamp, String dateformat) {
        SimpleDateFormat sdf = DateUtil.setTimeZone(DEFAULT_TIMEZONE, dateformat);
        // Seconds are multiplied by 1000 in long arithmetic because Date expects milliseconds.
        String sd = sdf.format(new Date(timestamp * 1000));
        return sd;
    }

    /**
     * 根据时间戳获取时间字符串
     * 
     * @param timestamp 时间戳 毫秒级
     */
    public static String timestampSss2DateString(long timestamp, String dateformat) {
        SimpleDateFormat sdf = DateUtil.setTimeZone(DEFAULT_TIMEZONE, dateformat);
        String sd = sdf.format(new Date(timestamp));
        return sd;
    }

    /**
     * 提取时间戳中的生日，转为年龄结果
     */
    public static int getAge(long tmpdate) {
        int age = 0;
        Calendar now = Calendar.getInstance();
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused: the current fields must be read before this call repoints
        // it at the birth time.
        now.setTime(new Date(tmpdate));
        int yearBirth = now.get(Calendar.YEAR);
        int monthBirth = now.get(Calendar.MONTH);
        int dayBirth = now.get(Calendar.DAY_OF_MONTH);
        age = yearNow - yearBirth; // 初步，简单的计算
        // 开始处理特别的情况
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    public static SimpleDateFormat setTimeZone(int currentTime, String dateformat) {
        int timeZone = currentTime;
        // Offsets outside -12..13 hours are treated as UTC (0).
        if (currentTime > 13 || currentTime < -12) {
            timeZone = 0;
        }
        int tempCurrentTime = timeZone;
        // Converted to milliseconds in int arithmetic; the largest accepted value, 13 hours, is
        // 46,800,000 and fits.
        tempCurrentTime = tempCurrentTime * 60 * 60 * 1000;
        // getAvailableIDs returns the zone IDs with this raw offset. If there are none, the device
        // default zone is used; otherwise a SimpleTimeZone is built with the fixed offset, no
        // daylight-saving rules, and the first ID as its name.
        String[] ids = TimeZone.getAvailableIDs(tempCurrentTime);
        TimeZone timeZone_nice;
        if (ids.length == 0) {
            timeZone_nice = TimeZone.getDefault();
        } else {
            timeZone_nice = new SimpleTimeZone(tempCurrentTime, ids[0]);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
        dateFormat.setTimeZone(timeZone_nice);
        return dateFormat;
    }

    /**
     * Each unit is the total in that unit minus what the larger units already took. Leading zero
     * units are then dropped. For example, 90,061,000 ms gives "1天1小时1分1秒" and 61,000 ms gives
     * "1分1秒".
     */
    public static String timeDiff(long time, long timeFrom) {
        long diff = time - timeFrom;

        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60)) - (days * 24);
        long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
        long second = (diff / (1000)) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
        if (days == 0 && hours == 0 && minutes == 0) {
            return second + "秒";
        } else if (days == 0 && hours == 0) {
            return minutes + "分" + second + "秒";
        } else if (days == 0) {
            return hours + "小时" + minutes + "分" + second + "秒";
        }
        return days + "天" + hours + "小时" + minutes + "分" + second + "秒";
    }

    /**
     * 毫秒时间差转HH:MM:SS
     */
    public static String timeDiffMS(long time, long timeFrom) {
        // Hours are not reduced modulo 24, so 26 hours prints as "26:…". For example, 3,725,000 ms
        // gives hours 1, minutes 2 and seconds 5, which prints as "01:02:05".
        long diff = time - timeFrom;
        long hours = (diff / (1000 * 60 * 60));
        long minutes = (diff / (1000 * 60)) - (hours * 60);
        long second = (diff / (1000)) - (hours * 60 * 60) - (minutes * 60);
        String retHoursStr = "00";
        String retMinStr = "00";
        String retSecondStr = "00";

        if (hours == 0l) {
            retHoursStr = "00";

        } else {
            // The (int) cast makes the value box to Integer; a Long would skip fillZero's padding
            // branch.
            retHoursStr = fillZero((int) hours);
        }

        if (minutes == 0l) {
            retMinStr = "00";
        } else {
            retMinStr = fillZero((int) minutes);
        }

        retSecondStr = fillZero((int) second);

        if (hours == 0) {// 00:11:12

            return "00:" + retMinStr + ":" + retSecondStr;

        } else {
            return retHoursStr + ":" + retMinStr + ":" + retSecondStr;
        }
    }

    /**
     * 毫秒转HH:MM:SS
     * @param diff 毫秒
     */
    public static String timeDiff2String(long diff) {
        // Same arithmetic as timeDiffMS, applied to a difference the caller already computed;
        // 59,000 ms gives "00:00:59".
        long hours = (diff / (1000 * 60 * 60));
        long minutes = (diff / (1000 * 60)) - (hours * 60);
        long second = (diff / (1000)) - (hours * 60 * 60) - (minutes * 60);
        String retHoursStr = "00";
        String retMinStr = "00";
        String retSecondStr = "00";

        if (hours == 0l) {
            retHoursStr = "00";

        } else {
            retHoursStr = fillZero((int) hours);
        }

        if (minutes == 0l) {
            retMinStr = "00";
        } else {
            retMinStr = fillZero((int) minutes);
        }

        retSecondStr = fillZero((int) second);

        if (hours == 0) {// 00:11:12

            return "00:" + retMinStr + ":" + retSecondStr;

        } else {
            return retHoursStr + ":" + retMinStr + ":" + retSecondStr;
        }
    }

    /**
     * 根据时间，返回补0后的数据。用于toString
     */
    @NonNull
    public static String fillZero(Object time) {
        // Only Integer values are padded, so 7 becomes "07" and 12 stays "12"; any other type goes
        // through String.valueOf without padding.
        return time instanceof Integer ? ((Integer) time < 10 ? "0" + time : "" + time) : String
                .valueOf(time);
    }

    /**
     * 去掉前置0
     */
    public static int trimZero(@NonNull String time) {
        // Removes at most one leading '0' before parsing, so "07" becomes 7. The input "0" leaves
        // an empty string, which Integer.parseInt rejects with NumberFormatException.
        return Integer.parseInt(time.startsWith("0") ? time.substring(1) : time);
    }
}
