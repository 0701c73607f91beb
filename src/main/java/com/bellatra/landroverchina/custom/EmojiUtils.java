package com.bellatra.landroverchina.custom;

import android.content.Context;

import com.bellatra.landroverchina.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The repair chat's emojis: 162 (six pages of 27), named by three digits, "001" to "162", which
 * is what an emoji message carries. The emoji art is not in the repository: each one shows the
 * placeholder picture.
 */
public class EmojiUtils {

    static final int COUNT = 162;
    private static Map<String, Integer> emojis;

    /** Name to picture, in page order. */
    public static synchronized Map<String, Integer> getEmojiMap() {
        if (emojis == null) {
            emojis = new LinkedHashMap<>();
            for (int i = 1; i <= COUNT; i++) {
                emojis.put(String.format(Locale.ROOT, "%03d", i), R.drawable.placeholder);
            }
        }
        return emojis;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
