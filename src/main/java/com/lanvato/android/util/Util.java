package com.lanvato.android.util;

import android.content.Context;

/**
 * Holds the application Context for the utilities of this library that take no Context
 * (Toasts, ResUtil, SPUtil, NetUtil ...). Util.init(app) must run in Application.onCreate.
 */
public class Util {
    private static Context context;

    private Util() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context) {
        // The application context is kept, so an Activity passed here is not leaked.
        Util.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Util.init(context) has not been called");
        }
        return context;
    }
}
