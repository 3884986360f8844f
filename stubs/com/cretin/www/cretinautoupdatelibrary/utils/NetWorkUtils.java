// Stand-in for CretinAutoUpdateLibrary's NetWorkUtils: only the member this app calls; asks ConnectivityManager.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    private NetWorkUtils() {
    }

    /** "wifi", "mobile" or "no" (not connected), from the active network. */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "no";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return "mobile";
    }
}
