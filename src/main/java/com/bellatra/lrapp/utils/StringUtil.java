/*
 * Null, blank and format checks for text, using regular expressions that must match the whole
 * string.
 */
package com.bellatra.lrapp.utils;

import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        // Trims first, so whitespace-only text such as "  " counts as empty.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null 显示为空串
     */
    public static String checkVal(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 车牌号：省份简称 + 字母 + 5 位（新能源 6 位）字母或数字
     */
    public static boolean checkPlateNumberFormat(CharSequence plateNumber) {
        // Upper-casing lets lowercase letters pass. The pattern is one CJK character, one letter,
        // then five or six letters or digits, 7 or 8 characters in all.
        return plateNumber != null
                && Pattern.matches("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{5,6}$", plateNumber.toString().toUpperCase());
    }
}
