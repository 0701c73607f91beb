/*
 * Parses date text in a given SimpleDateFormat pattern to epoch milliseconds, returning 0 for any
 * text that does not parse.
 */
package com.bellatra.lrapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 按格式把时间文字转为毫秒值，解析失败返回 0
     */
    public static long stringToLong(String strTime, String formatType) {
        try {
            Date date = new SimpleDateFormat(formatType).parse(strTime);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
