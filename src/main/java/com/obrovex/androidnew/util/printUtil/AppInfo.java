package com.obrovex.androidnew.util.printUtil;

import android.content.Context;

/**
 * Application context of the printer module, set once at start-up in every process.
 */
public class AppInfo {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
