/*
 * Holds the module's settings, built with chained setters and handed once to AppUpdateUtils.init,
 * which keeps this same object. UpdateService looks the config up at each download, so later
 * setter calls affect the next download. Getters exist for showNotification,
 * autoDownloadBackground, needFileMD5Check, notificationIconRes and the connection creator; the
 * other fields are only set here. Boolean fields default to false and numbers to 0.
 */
package com.obrovex.androidnew.update;

import java.util.Map;

/**
 * 更新配置. Every setter returns this, so the settings chain.
 */
public class UpdateConfig {
    private boolean debug;
    /** 版本更新检查地址 */
    private String baseUrl;
    /** 检查请求方式 */
    private int methodType;
    /** 数据源类型 */
    private int dataSourceType;
    /** Whether UpdateService shows the download in the notification bar. */
    private boolean showNotification;
    /**
     * This becomes the small icon of every download notification, so it must be a valid drawable
     * when showNotification is on.
     */
    private int notificationIconRes;
    private int uiThemeType;
    /**
     * Both maps are stored by reference, not copied.
     */
    private Map<String, Object> requestHeaders;
    private Map<String, Object> requestParams;
    /** Download without asking the user first. */
    private boolean autoDownloadBackground;
    /** Compare the downloaded package with DownloadInfo's MD5 before installing. */
    private boolean needFileMD5Check;
    /**
     * When this is null, UpdateService makes a fresh Creator and OkHttpClient for each download. A
     * supplied Creator builds its client once and reuses it, so its builder settings apply to
     * every download.
     */
    private OkHttp3Connection.Creator customDownloadConnectionCreator;
    /** 更新信息的数据模型 */
    private Object modelClass;

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpdateConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public UpdateConfig setMethodType(int methodType) {
        this.methodType = methodType;
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /**
     * With this false, no notification is posted, so a failed download also has no tap-to-retry
     * notification.
     */
    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setRequestHeaders(Map<String, Object> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public UpdateConfig setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    /**
     * With this on, a mismatch deletes the file and reports a failure instead of opening the
     * installer.
     */
    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    /**
     * Set this before the first download. The Creator caches the client it first builds, so later
     * builder changes have no effect.
     */
    public UpdateConfig setCustomDownloadConnectionCreator(OkHttp3Connection.Creator customDownloadConnectionCreator) {
        this.customDownloadConnectionCreator = customDownloadConnectionCreator;
        return this;
    }

    public UpdateConfig setModelClass(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isAutoDownloadBackground() {
        return autoDownloadBackground;
    }

    public boolean isNeedFileMD5Check() {
        return needFileMD5Check;
    }

    public int getNotificationIconRes() {
        return notificationIconRes;
    }

    public OkHttp3Connection.Creator getCustomDownloadConnectionCreator() {
        return customDownloadConnectionCreator;
    }
}
