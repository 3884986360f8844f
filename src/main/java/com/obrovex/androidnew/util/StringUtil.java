package com.obrovex.androidnew.util;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Money text with two decimals, rounded half up: 12.5 gives "12.50", 0.125 gives "0.13".
     */
    public static String doubleToAccuracy(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
