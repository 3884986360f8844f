package com.lanvato.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, read through Util.getContext().
 */
public class AppUtil {

    private AppUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static PackageInfo packageInfo() {
        Context context = Util.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always installed; this is not expected to happen.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * versionName, or "" when it cannot be read.
     */
    public static String getVerName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode, or 0 when it cannot be read.
     */
    public static int getVerCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
