package com.obrovex.androidnew.update;

/**
 * 获取App信息监听. The module is set up without an update server (UpdateConfig.setBaseUrl("")),
 * so no update information is fetched and nothing is reported here.
 */
public interface AppUpdateInfoListener {
}
