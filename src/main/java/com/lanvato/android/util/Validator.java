package com.lanvato.android.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Validator {
    /**
     * 身份证号：15位数字，或17位数字加一位数字或X（大小写均可）
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}[0-9Xx]$)";

    private Validator() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 校验身份证号的格式. Only the form is checked (length, digits, final X), not the
     * birth date or the check digit. A null number is not valid.
     */
    public static boolean isIDCard(String idCard) {
        return idCard != null && Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
