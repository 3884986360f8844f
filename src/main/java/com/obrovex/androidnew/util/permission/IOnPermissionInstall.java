/*
 * Single callback that runs once the app is allowed to install packages.
 */
package com.obrovex.androidnew.util.permission;

/**
 * 权限使用接口
 */
public interface IOnPermissionInstall {
    void onHaveAuthority();
}
