/*
 * Callback pair reporting whether a camera permission request was granted or denied.
 */
package com.obrovex.androidnew.util.permission;

/**
 * 监听权限使用接口
 */
public interface IOnPermissionCamera {
    void onGranted();
    void onDenied();
}
