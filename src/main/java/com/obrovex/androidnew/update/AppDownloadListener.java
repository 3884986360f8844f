package com.obrovex.androidnew.update;

/**
 * 下载监听: the progress of the package download in UpdateService, on the main thread.
 */
public interface AppDownloadListener {
    /** progress in percent, speed in KB/s */
    void downloading(int progress, int speed);

    void downloadFail(String message);

    /** path: the downloaded package file */
    void downloadComplete(String path);

    /** A failed download is started again from its notification. */
    void reDownload();

    /** The download was cancelled (AppUpdateUtils.cancelTask). */
    void pause();

    void downloadStart();
}
