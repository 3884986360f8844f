package com.obrovex.androidnew.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The vendor's "auto start / background activity" settings page, where the user lets the app
 * run in the background so that order notices keep arriving.
 */
public class MobileInfoUtils {

    /**
     * The auto-start page of the device's ROM; on other ROMs, the app's details page in the system
     * settings.
     */
    public static Intent getAutostartSettingIntent(Context context) {
        Intent intent = new Intent();
        ComponentName componentName = null;
        if (Rom.check("EMUI")) {
            componentName = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (Rom.check("MIUI")) {
            componentName = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (Rom.check("FLYME")) {
            componentName = new ComponentName("com.meizu.safe",
                    "com.meizu.safe.permission.SmartBGActivity");
        } else if (Rom.check("OPPO")) {
            componentName = new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (Rom.check("VIVO")) {
            componentName = new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        }
        if (componentName != null) {
            intent.setComponent(componentName);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    /** Opens the auto-start page, or the app's details page when the vendor page can't be opened. */
    public static void jumpStartInterface(Context context) {
        Intent intent = getAutostartSettingIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
