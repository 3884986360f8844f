/*
 * isMobileNO accepts any non-empty string of at least 11 characters; it does not check that the
 * characters are digits.
 */
package com.lanvato.android.util;

import android.text.TextUtils;

public class VerifyUtil {
    /**
     * 判断是否是手机号：非空且长度至少11位
     */
    public static boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        if (mobiles.length() < 11) {
            return false;
        }
        return true;
    }
}
