package com.bellatra.landroverchina.commonlib.function;

import java.util.regex.Pattern;

/** Checks of contact and address input. */
public class FormValidator {

    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z·. ]{2,20}");
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern POST_CODE = Pattern.compile("\\d{6}");

    /** 2 to 20 Chinese characters or letters (dots and spaces between them allowed). */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() >= 2 && NAME.matcher(name).matches();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPostCode(String postCode) {
        return postCode != null && POST_CODE.matcher(postCode).matches();
    }
}
