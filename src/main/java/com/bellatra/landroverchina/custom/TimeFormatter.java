package com.bellatra.landroverchina.custom;

import java.util.Locale;

/** Seconds as minutes and seconds, e.g. 65 gives "01:05" (the voice recording time). */
public class TimeFormatter {

    public static String format(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
