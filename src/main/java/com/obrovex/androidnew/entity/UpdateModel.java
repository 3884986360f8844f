package com.obrovex.androidnew.entity;

/**
 * Model of the update module's version check (UpdateConfig.setModelClass). The module is set up
 * without an update server, and the version check runs through getUpdateVersionInfo in
 * SplashActivity, so nothing is parsed into it.
 */
public class UpdateModel {
}
