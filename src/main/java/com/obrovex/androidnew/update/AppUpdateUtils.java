/*
 * Keeps the update module's process-wide state: the application context and UpdateConfig that init
 * stores, and a lazily made singleton holding the listener lists and the running connection.
 * download hands a DownloadInfo to UpdateService. That service reads the config and listeners back
 * through getInstance, and it sets connection while a download runs, which is what cancelTask
 * reaches. init must run before download or getUpdateConfig, or both statics are still null.
 */
package com.obrovex.androidnew.update;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新入口: holds the UpdateConfig and the listeners, and hands downloads to UpdateService.
 */
public class AppUpdateUtils {
    /**
     * The application context is kept, so this static field does not hold on to an activity.
     */
    private static Context mContext;
    private static UpdateConfig updateConfig;
    private static AppUpdateUtils instance;

    /**
     * These are package-private so UpdateService can read them. It copies a list before each
     * callback loop.
     */
    final List<AppDownloadListener> appDownloadListeners = new ArrayList<>();
    final List<AppUpdateInfoListener> appUpdateInfoListeners = new ArrayList<>();
    final List<MD5CheckListener> md5CheckListeners = new ArrayList<>();
    /** The download UpdateService is running, if any. */
    OkHttp3Connection connection;

    private AppUpdateUtils() {
    }

    /** 初始化, once in the Application. */
    public static void init(Context context, UpdateConfig config) {
        mContext = context.getApplicationContext();
        updateConfig = config;
    }

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized AppUpdateUtils getInstance() {
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        return instance;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        // Null and already-registered listeners (by equals) are ignored, so registering twice does
        // not double the callbacks.
        if (listener != null && !appDownloadListeners.contains(listener)) {
            appDownloadListeners.add(listener);
        }
        return this;
    }

    public AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        if (listener != null && !appUpdateInfoListeners.contains(listener)) {
            appUpdateInfoListeners.add(listener);
        }
        return this;
    }

    public AppUpdateUtils addMd5CheckListener(MD5CheckListener listener) {
        if (listener != null && !md5CheckListeners.contains(listener)) {
            md5CheckListeners.add(listener);
        }
        return this;
    }

    /** 开始下载: UpdateService downloads the package and then opens the installer. */
    public void download(DownloadInfo info) {
        // Throws NullPointerException if init was never called. A second call while a download
        // runs is ignored by UpdateService.
        mContext.startService(new Intent(mContext, UpdateService.class).putExtra(UpdateService.EXTRA_INFO, info));
    }

    /** 取消下载 */
    public void cancelTask() {
        // Does nothing when no download runs. Cancelling makes UpdateService's read fail, and it
        // then reports pause instead of downloadFail.
        if (connection != null) {
            connection.cancel();
        }
    }

    /**
     * Only removes listeners. A running download goes on, unheard.
     */
    public void clearAllListener() {
        appDownloadListeners.clear();
        appUpdateInfoListeners.clear();
        md5CheckListeners.clear();
    }
}
