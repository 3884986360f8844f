package com.lanvato.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences without a Context: the default preferences of Util.getContext(). The type
 * stored or read follows the value: get(key, "") reads a String, get(key, 0L) a Long and so on.
 */
public class SPUtil {

    private SPUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Util.getContext());
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type (or null) is kept as its text.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * Returns the stored value in the type of defaultObject, or defaultObject when the key is
     * missing.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }
}
