package com.obrovex.androidnew.util.printUtil.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers the bound Bluetooth printer (address and name) in the app's default preferences.
 */
public class PrintUtil {

    private static final String KEY_DEVICE_ADDRESS = "print_bluetooth_device_address";
    private static final String KEY_DEVICE_NAME = "print_bluetooth_device_name";

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The bound printer's MAC address, or null when none is bound.
     */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return getPreferences(context).getString(KEY_DEVICE_ADDRESS, null);
    }

    /**
     * The bound printer's name, or null when none is bound.
     */
    public static String getDefaultBluetoothDeviceName(Context context) {
        return getPreferences(context).getString(KEY_DEVICE_NAME, null);
    }

    /**
     * Binds the printer; null for both unbinds.
     */
    public static void setDefaultBluetoothDevice(Context context, String address, String name) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (address == null) {
            editor.remove(KEY_DEVICE_ADDRESS).remove(KEY_DEVICE_NAME);
        } else {
            editor.putString(KEY_DEVICE_ADDRESS, address).putString(KEY_DEVICE_NAME, name);
        }
        editor.apply();
    }
}
