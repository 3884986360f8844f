/*
 * Shows toasts through one shared Toast that is created on first use and then reused, so a new
 * message replaces the visible text instead of queuing another toast. All three methods do nothing
 * while isShow is false.
 */
package com.lanvato.android.util;

import android.widget.Toast;

public class Toasts {

    private static Toast toast;
    public static boolean isShow = true;

    private Toasts() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(CharSequence text) {
        if (isShow) {
            if (toast == null) {
                // The duration is fixed when the Toast is created, so a later showLong reuses this
                // instance and keeps the short duration, and the reverse holds as well.
                toast = Toast.makeText(Util.getContext(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    public static void showLong(CharSequence text) {
        if (isShow) {
            if (toast == null) {
                toast = Toast.makeText(Util.getContext(), text, Toast.LENGTH_LONG);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    public static void show(int resId, int duration) {
        if (isShow) {
            if (toast == null) {
                toast = Toast.makeText(Util.getContext(), resId, duration);
            } else {
                toast.setText(resId);
            }
            toast.show();
        }
    }
}
