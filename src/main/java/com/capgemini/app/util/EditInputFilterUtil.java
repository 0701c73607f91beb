/*
 * Holds input filters for text fields; the one here rejects typed or pasted text that contains any
 * character its emoji pattern matches.
 */
package com.capgemini.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class EditInputFilterUtil {

    /**
     * 禁止输入表情符号
     */
    public static class EmojiInputFilter implements InputFilter {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find()) {
                // Returning "" drops the whole inserted chunk, not only the matching characters,
                // so pasting text with one emoji inserts nothing; returning null keeps the input
                // as typed.
                return "";
            }
            return null;
        }
    }
}
