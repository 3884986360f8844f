// Stand-in for Umeng analytics' MobclickAgent (the served SDK can't run under Robolectric): records the page sessions only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void onResume(Context context) {
        if (debug) Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
