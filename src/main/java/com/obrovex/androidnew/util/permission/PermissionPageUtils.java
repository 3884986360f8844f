/*
 * Opens the grant-permissions page of whichever vendor security app matches the detected system.
 * jumpPermissionPage tests the system with Rom.check and builds one Intent: either a fixed
 * component or action in that vendor's app, plus the package name under the extra key that app
 * reads, or the standard app-details intent when no vendor matches. The stored Activity starts it.
 * If that start throws, it starts the app-details intent built by getAppDetailSettingIntent once
 * more.
 */
package com.obrovex.androidnew.util.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obrovex.androidnew.util.Rom;

/**
 * Opens the page where the user grants this app's permissions: the vendor's permission manager
 * where there is one, otherwise the app's details page in the system settings.
 */
public class PermissionPageUtils {
    private final Activity mActivity;
    private final String packageName;

    /**
     * The context only supplies the package name. The activity starts every intent, so it has to
     * be usable when jumpPermissionPage runs.
     */
    public PermissionPageUtils(Context context, Activity activity) {
        this.mActivity = activity;
        this.packageName = context.getPackageName();
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent();
        // The checks run in this order and the first match wins. The extra key differs per vendor
        // ("extra_pkgname", "packageName", "packagename"), and its case matters.
        if (Rom.check("EMUI")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (Rom.check("MIUI")) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (Rom.check("FLYME")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        } else if (Rom.check("OPPO")) {
            intent.setComponent(new ComponentName("com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
            intent.putExtra("packageName", packageName);
        } else if (Rom.check("VIVO")) {
            intent.setComponent(new ComponentName("com.iqoo.secure",
                    "com.iqoo.secure.safecenter.PurviewTabActivity"));
            intent.putExtra("packagename", packageName);
        } else {
            intent = getAppDetailSettingIntent();
        }
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            mActivity.startActivity(getAppDetailSettingIntent());
        }
    }

    private Intent getAppDetailSettingIntent() {
        // Builds a "package:" URI with no fragment, e.g. package:com.example.app.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
    }
}
