/*
 * Resolves color and drawable resource IDs through ContextCompat against the context from
 * Util.getContext(); the private constructor throws so the class is never instantiated.
 */
package com.lanvato.android.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * 常用属性获取类
 */
public class ResUtil {
    private ResUtil() {
        throw new Error("Do not need instantiate!");
    }

    public static final int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Util.getContext(), id);
    }

    public static final Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Util.getContext(), id);
    }
}
