package com.lanvato.android.util;

/**
 * Screen size in pixels, from the display metrics of Util.getContext().
 */
public class ScreenUtil {

    private ScreenUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getWidth() {
        return Util.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Util.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
