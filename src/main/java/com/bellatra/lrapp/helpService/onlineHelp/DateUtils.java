/*
 * Formats and compares chat timestamps as yyyy-MM-dd HH:mm:ss strings.
 */
package com.bellatra.lrapp.helpService.onlineHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 相邻两条消息在这个间隔内不再显示时间
     */
    private static final long INTERVAL = 5 * 60 * 1000;

    /**
     * Uses the device's default time zone, the same one compareTime parses with.
     */
    public static String getNowStringDate() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    /**
     * 两个时间相差不超过 5 分钟返回 true；无法解析时返回 false
     */
    public static boolean compareTime(String time1, String time2) {
        if (time1 == null || time2 == null) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
            // Order does not matter because the absolute difference is taken. For example, times 4
            // minutes apart give 240000 ms, within the 300000 ms limit, so the result is true.
            // Exactly 5 minutes also gives true.
            long diff = sdf.parse(time1).getTime() - sdf.parse(time2).getTime();
            return Math.abs(diff) <= INTERVAL;
        } catch (ParseException e) {
            return false;
        }
    }
}
