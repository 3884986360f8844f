/*
 * Reports connectivity from the network the system marks as active. activeNetwork() yields null
 * when the connectivity service or an active network is missing, and both checks then return
 * false.
 */
package com.lanvato.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, read through Util.getContext().
 */
public class NetUtil {

    private NetUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) Util.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有网络连接
     */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否是wifi
     */
    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Only the type is compared, so this is true for a Wi-Fi network whether or not it has
        // finished connecting.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
