/*
 * Checks whether the app may install packages. If it may, the result goes to an
 * IOnPermissionInstall callback; if not, the user is sent to the system screen that grants it.
 * From Android O the check is the package manager's canRequestPackageInstalls. Earlier versions
 * count as allowed at once, since they have no per-app install switch. When the settings screen
 * opens, no callback fires, so the caller has to check again itself. The callback must be set,
 * through the two-argument constructor or the setter, before startPermissionInstall runs.
 */
package com.obrovex.androidnew.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * 更新升级 权限管理工具
 */
public class PermissionInstallUtil {
    private IOnPermissionInstall onPermissionInstall;
    private Context mContext;

    public PermissionInstallUtil(Context mContext) {
        this.mContext = mContext;
    }

    public PermissionInstallUtil(Context context, IOnPermissionInstall onPermissionInstall) {
        this.mContext = context;
        this.onPermissionInstall = onPermissionInstall;
    }

    public IOnPermissionInstall getOnPermissionInstall() {
        return onPermissionInstall;
    }

    public void setOnPermissionInstall(IOnPermissionInstall onPermissionInstall) {
        this.onPermissionInstall = onPermissionInstall;
    }

    public void startPermissionInstall() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = isHasInstallPermissionWithO(mContext);
            if (b) {
                onPermissionInstall.onHaveAuthority();
            } else {
                // The package: URI limits the unknown-sources screen to this app. The intent has
                // no FLAG_ACTIVITY_NEW_TASK, so mContext should be an Activity.
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                mContext.startActivity(intent);
            }
        }else{
            onPermissionInstall.onHaveAuthority();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }
}
