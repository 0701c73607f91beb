/*
 * Formats millisecond times as calendar dates in the device's default time zone.
 */
package com.bellatra.landroverchina.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** For example 2024-03-05. */
    public static String formatDate(long timeMillis) {
        // A fresh formatter is made on each call, since SimpleDateFormat keeps state and isn't
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }
}
