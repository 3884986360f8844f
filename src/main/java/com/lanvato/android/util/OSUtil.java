package com.lanvato.android.util;

import android.os.Build;

/**
 * Device information sent in the request headers.
 */
public class OSUtil {

    private OSUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * SDK level of the system, e.g. 28 for Android 9.
     */
    public static int getCurrentApi() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
