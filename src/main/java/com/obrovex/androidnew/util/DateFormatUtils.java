package com.obrovex.androidnew.util;

/**
 * Formats durations for the evaluation popup.
 */
public class DateFormatUtils {

    /**
     * time is a duration in milliseconds: 3900000 gives "1小时5分钟", 300000 gives "5分钟", and
     * anything under a minute (including a negative value) gives "不足1分钟".
     */
    public static String formatEvaluate(long time) {
        long minutes = time / 60000;
        if (minutes < 1) {
            return "不足1分钟";
        }
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }
}
