/*
 * Requests runtime permissions through AndPermission and passes the outcome to one of four
 * callback interfaces. Each constructor or setter fills one callback field, and each start method
 * reads only its own field. The matching callback must therefore be set before the call. The
 * location, camera and sound-record requests skip a null callback silently. startPermissionInstall
 * calls its callback without a null check whenever permission is present. It also differs in
 * asking the package manager directly, and it may open the unknown-sources settings screen instead
 * of calling back.
 */
package com.obrovex.androidnew.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yanzhenjie.permission.AndPermission;

/**
 * 权限管理工具
 */
public class PermissionUtil {
    private IOnPermissionLocation onPermissionLocation;
    private IOnPermissionCamera onPermissionCamera;
    private IOnPermissionInstall onPermissionInstall;
    private IOnPermissionSoundRecord onPermissionSoundRecord;
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public IOnPermissionLocation getOnPermissionLocation() {
        return onPermissionLocation;
    }

    public void setOnPermissionLocation(IOnPermissionLocation onPermissionLocation) {
        this.onPermissionLocation = onPermissionLocation;
    }

    public PermissionUtil(Context mContext){
        this.mContext = mContext;
    }

    /**
     * These overloads differ only in the callback interface, so a bare null as the second argument
     * is ambiguous and will not compile without a cast.
     */
    public PermissionUtil(Context context, IOnPermissionLocation onPermissionLocation){
        this.onPermissionLocation = onPermissionLocation;
        this.mContext = context;
    }

    public PermissionUtil(Context context, IOnPermissionCamera onPermissionCamera) {
        this.mContext = context;
        this.onPermissionCamera = onPermissionCamera;
    }

    public PermissionUtil(Context context, IOnPermissionSoundRecord onPermissionSoundRecord) {
        this.mContext = context;
        this.onPermissionSoundRecord = onPermissionSoundRecord;
    }

    public PermissionUtil(Context context, IOnPermissionInstall onPermissionInstall) {
        this.mContext = context;
        this.onPermissionInstall = onPermissionInstall;
    }


    public IOnPermissionCamera getOnPermissionCamera() {
        return onPermissionCamera;
    }

    public void setOnPermissionCamera(IOnPermissionCamera onPermissionCamera) {
        this.onPermissionCamera = onPermissionCamera;
    }

    public IOnPermissionInstall getOnPermissionInstall() {
        return onPermissionInstall;
    }

    public void setOnPermissionInstall(IOnPermissionInstall onPermissionInstall) {
        this.onPermissionInstall = onPermissionInstall;
    }

    public IOnPermissionSoundRecord getOnPermissionSoundRecord() {
        return onPermissionSoundRecord;
    }

    public void setOnPermissionSoundRecord(IOnPermissionSoundRecord onPermissionSoundRecord) {
        this.onPermissionSoundRecord = onPermissionSoundRecord;
    }

    /**
     * Coarse and fine location are requested together. The lambdas ignore the permission list the
     * library passes, so the callback cannot tell which of the two was refused.
     */
    public void startPermissionLocation() {
        AndPermission.with(mContext).runtime()
            .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            .onGranted(permissions -> {//授予权限
                if (onPermissionLocation != null) {
                    onPermissionLocation.onGranted();
                }
            })
            .onDenied(permissions -> {//拒绝权限
                if (onPermissionLocation != null) {
                    onPermissionLocation.onDenied();
                }
            })
            .start();
    }

    /**
     * Same flow as startPermissionLocation, with CAMERA as the only permission.
     */
    public void startPermissionCamera() {
        AndPermission.with(mContext).runtime()
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> {//授予权限
                    if (onPermissionCamera != null)
                        onPermissionCamera.onGranted();
                })
                .onDenied(permissions -> {//拒绝权限
                    if (onPermissionCamera != null)
                        onPermissionCamera.onDenied();
                })
                .start();
    }

    /**
     * The microphone is requested together with network-state, internet, phone-state and
     * external-storage permissions. One granted or denied callback covers the whole set, and the
     * lambdas drop the list that says which permission failed.
     */
    public void startPermissionSoundRecord() {
        AndPermission.with(mContext).runtime()
                .permission("android.permission.RECORD_AUDIO",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.INTERNET",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {//授予权限
                    if (onPermissionSoundRecord != null)
                        onPermissionSoundRecord.onGranted();
                })
                .onDenied(permissions -> {//拒绝权限
                    if (onPermissionSoundRecord != null)
                        onPermissionSoundRecord.onDenied();
                })
                .start();
    }

    /**
     * Same logic as PermissionInstallUtil.startPermissionInstall, but without its null-context
     * guard. On Android O and later, a true canRequestPackageInstalls calls back; false opens the
     * per-app unknown-sources settings with no callback. Below O, the callback runs at once.
     */
    public void startPermissionInstall() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            if (b) {
                onPermissionInstall.onHaveAuthority();
            } else {
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                mContext.startActivity(intent);
            }
        }else{
            onPermissionInstall.onHaveAuthority();
        }
    }
}
