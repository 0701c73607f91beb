/*
 * Wraps text for span use without changing it.
 */
package com.bellatra.lrapp.helpService.onlineHelp.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * 表情是 Unicode 字符，系统字体直接显示，这里只转为可设置 span 的文字
 */
public class FaceTextUtils {

    /**
     * A null text gives an empty SpannableString instead of throwing.
     */
    public static SpannableString toSpannableString(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
