package com.bellatra.landroverchina.util;

/**
 * The checks of what the user types; lengths are checked by the screens.
 */
public class InputValidator {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** A VIN's characters: digits and letters other than I, O and Q. */
    public static boolean isValid(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]+");
    }

    /** A user name: Chinese characters, letters, digits and underscores only. */
    public static boolean isValidUserName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    }
}
