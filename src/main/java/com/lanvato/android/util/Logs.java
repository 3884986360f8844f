/*
 * Wraps android.util.Log so that calls are dropped unless the shared static isDebug flag is true.
 * Single-argument overloads log under the fixed tag "tag", and two-argument overloads use the
 * caller's tag.
 */
package com.lanvato.android.util;

import android.util.Log;

public class Logs {
    private static final String TAG = "tag";

    private Logs() {
        // Throwing here also blocks instantiation through reflection, not only from other classes.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Public and mutable, so any code can switch all logging off at runtime; it is read on every
     * call.
     */
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (Logs.isDebug) {
            Log.i(Logs.TAG, msg);
        }
    }

    public static void d(String msg) {
        if (Logs.isDebug) {
            Log.d(Logs.TAG, msg);
        }
    }

    public static void e(String msg) {
        if (Logs.isDebug) {
            Log.e(Logs.TAG, msg);
        }
    }

    public static void v(String msg) {
        if (Logs.isDebug) {
            Log.v(Logs.TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }
}
