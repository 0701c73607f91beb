package com.bellatra.landroverchina.custom;

import java.util.Locale;

/**
 * Shows a recording's running length.
 */
public class TimeFormatter {

    /** Seconds as minutes and seconds: 65 gives "01:05". */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
