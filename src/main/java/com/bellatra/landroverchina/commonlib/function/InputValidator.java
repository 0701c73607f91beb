package com.bellatra.landroverchina.commonlib.function;

/** FormValidator under the names the booking contact screen uses. */
public class InputValidator {

    public static boolean isNameValid(String name) {
        return FormValidator.isValidName(name);
    }

    public static boolean isPhoneValid(String phone) {
        return FormValidator.isValidPhone(phone);
    }
}
