/*
 * Callback pair reporting whether the microphone-and-related permission request was granted or
 * denied.
 */
package com.obrovex.androidnew.util.permission;

/**
 * 监听权限使用接口
 */
public interface IOnPermissionSoundRecord {
    void onGranted();
    void onDenied();
}
