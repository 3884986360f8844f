package com.obrovex.androidnew.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

/**
 * Hands navigation over to an installed map app (Gaode, Baidu or Tencent). All coordinates are
 * GCJ-02, as AMap gives them.
 */
public class AmapUtils {

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gaode (com.autonavi.minimap) route planning, androidamap://route with its parameters as
     * given: start and destination (lat, lon, name), dev (0 = coordinates need no offset),
     * m (route preference), t (0 driving, 1 bus, 2 walking, 3 riding) and showType.
     */
    public static void goToGaodeNaviActivity(Context context, String sourceApplication, String slat, String slon, String sname,
                                             String dlat, String dlon, String dname, String dev, String m, String t, String showType) {
        StringBuilder builder = new StringBuilder("androidamap://route?sourceApplication=").append(encode(sourceApplication));
        builder.append("&slat=").append(slat)
                .append("&slon=").append(slon)
                .append("&sname=").append(encode(sname))
                .append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(encode(dname))
                .append("&dev=").append(dev)
                .append("&m=").append(m)
                .append("&t=").append(t)
                .append("&showType=").append(showType);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        startMapApp(context, intent);
    }

    /**
     * Baidu (com.baidu.BaiduMap) directions from origin to destination; mode is driving, riding,
     * walking or transit.
     */
    public static void goToBaiduNaviActivity(Context context, double originLat, double originLng, double destinationLat,
                                             double destinationLng, String mode) {
        String uri = "baidumap://map/direction?origin=" + originLat + "," + originLng
                + "&destination=" + destinationLat + "," + destinationLng
                + "&mode=" + mode
                + "&coord_type=gcj02"
                + "&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        startMapApp(context, intent);
    }

    /**
     * Tencent (com.tencent.map) route planning; type is drive, bus, walk or bike.
     */
    public static void goToTenCentNaviActivity(Context context, String type, String from, double fromLat, double fromLng,
                                               String to, double toLat, double toLng) {
        String uri = "qqmap://map/routeplan?type=" + type
                + "&from=" + encode(from)
                + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + encode(to)
                + "&tocoord=" + toLat + "," + toLng
                + "&referer=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.tencent.map");
        startMapApp(context, intent);
    }

    private static void startMapApp(Context context, Intent intent) {
        // Started from fragments with getActivity() and from activities; an application context
        // needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
