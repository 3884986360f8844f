package com.obrovex.androidnew.util;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs, from the Build fields: "EMUI" (Huawei, Honor),
 * "MIUI" (Xiaomi, Redmi), "FLYME" (Meizu), "OPPO" or "VIVO".
 */
public class Rom {
    private static String sName;

    public static boolean check(String rom) {
        if (sName == null) {
            sName = getName();
        }
        return sName.equals(rom);
    }

    private static String getName() {
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toUpperCase();
        if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
            return "EMUI";
        } else if (brand.contains("XIAOMI") || brand.contains("REDMI")) {
            return "MIUI";
        } else if (brand.contains("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
            return "FLYME";
        } else if (brand.contains("OPPO")) {
            return "OPPO";
        } else if (brand.contains("VIVO")) {
            return "VIVO";
        }
        return Build.MANUFACTURER.toUpperCase();
    }
}
