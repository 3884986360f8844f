package com.obrovex.androidnew.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvato.android.util.Util;

/**
 * The app's preferences, kept in the default SharedPreferences of the application context.
 */
public class PreferencesUtil {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Util.getContext());
    }

    /**
     * Returns the stored string, or null when the key is absent. The flag is passed by every
     * caller; values are kept as plain text either way.
     */
    public static String getString(String key, boolean encrypt) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value, boolean encrypt) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
