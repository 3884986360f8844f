/*
 * onStartCommand lets only one download run at a time, using the running flag, and then download
 * runs on a worker thread that streams the response into a cache file. Every listener callback and
 * notification update is posted to a main-looper Handler, so listeners run on the main thread in
 * the order posted. Each download ends in finish, which clears running and the shared connection
 * and stops the service. fail's notification starts the service again with the retry extra.
 */
package com.obrovex.androidnew.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.obrovex.androidnew.global.ConfigStr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载更新包: downloads the package of the DownloadInfo in the "info" extra on a background thread,
 * reports the progress to AppUpdateUtils' listeners (and to the notification bar when UpdateConfig
 * asks for it), checks its MD5 when UpdateConfig asks for it, and opens the installer. Started
 * without "info", it only stops again unless a download is running.
 */
public class UpdateService extends Service {
    /**
     * Package-private so AppUpdateUtils starts the service with the same key.
     */
    static final String EXTRA_INFO = "info";
    private static final String EXTRA_RETRY = "retry";
    private static final String CHANNEL_ID = "channel_update";
    private static final String CHANNEL_NAME = "版本更新";
    /**
     * Progress, failure and completion share this id, so each notification replaces the one
     * before.
     */
    private static final int NOTIFICATION_ID = 3;

    /**
     * Runnables posted from the worker thread run here on the main thread, in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    /**
     * Set in onStartCommand and cleared in finish, and both run on the main thread.
     */
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on. Low importance means the frequent progress
        // updates make no sound.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DownloadInfo info = intent == null ? null : (DownloadInfo) intent.getParcelableExtra(EXTRA_INFO);
        // A start while a download runs is ignored, even a retry tap. There is no stopSelf here
        // because the running download's finish stops the service.
        if (running) {
            return START_NOT_STICKY;
        }
        // stopSelf(startId) stops only if no newer start request has arrived.
        if (info == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Only fail's notification intent sets this extra. Listeners hear reDownload before the
        // new download begins.
        if (intent.getBooleanExtra(EXTRA_RETRY, false)) {
            for (AppDownloadListener listener : downloadListeners()) {
                listener.reDownload();
            }
        }
        // Set before the thread starts, so a start request arriving right after is rejected.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(final DownloadInfo info) {
        UpdateConfig config = AppUpdateUtils.getInstance().getUpdateConfig();
        OkHttp3Connection.Creator creator = config.getCustomDownloadConnectionCreator();
        if (creator == null) {
            // Without a configured creator, each download builds a new OkHttpClient.
            creator = new OkHttp3Connection.Creator(new OkHttpClient.Builder());
        }
        final OkHttp3Connection connection = creator.create();
        // Published so cancelTask can cancel this call from another thread.
        AppUpdateUtils.getInstance().connection = connection;
        // For example, package a.b with version code 42 gives cache/update/a.b_42.apk.
        final File file = new File(new File(getCacheDir(), "update"),
                getPackageName() + "_" + info.getProdVersionCode() + ".apk");
        // This is posted before the request is made, so listeners always get downloadStart before
        // any progress or failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener listener : downloadListeners()) {
                    listener.downloadStart();
                }
                showProgress(info, 0);
            }
        });
        // try-with-resources closes the response on every path. A non-2xx status becomes an
        // IOException, so it fails like a network error.
        try (Response response = connection.get(info.getApkUrl())) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when unknown, and then progress stays 0 until the final 100.
            long total = body.contentLength();
            // The mkdirs result is ignored. If the folder is missing, FileOutputStream throws an
            // IOException and the failure path runs.
            file.getParentFile().mkdirs();
            InputStream is = body.byteStream();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                long downloaded = 0;
                long lastTime = SystemClock.elapsedRealtime();
                long lastBytes = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloaded += len;
                    long now = SystemClock.elapsedRealtime();
                    // Reports at most once a second, which keeps the main thread and the
                    // notification from being flooded.
                    if (now - lastTime >= 1000) {
                        // For example, 3,000,000 of 12,000,000 bytes gives 25. The long
                        // multiplication avoids int overflow.
                        final int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                        // For example, 512,000 bytes in 1000 ms gives 512000*1000/1000/1024 = 500
                        // KB/s.
                        final int speed = (int) ((downloaded - lastBytes) * 1000 / (now - lastTime) / 1024);
                        lastTime = now;
                        lastBytes = downloaded;
                        postProgress(info, progress, speed);
                    }
                }
            } finally {
                fos.close();
            }
        } catch (IOException | RuntimeException e) {
            // cancelTask cancels the call, which makes execute or read throw. isCanceled tells
            // that apart from a real error.
            final boolean canceled = connection.isCanceled();
            final String message = e.getMessage();
            // The partial file is removed whether the download was cancelled or failed.
            file.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (canceled) {
                        for (AppDownloadListener listener : downloadListeners()) {
                            listener.pause();
                        }
                        // A cancel removes the progress notification, while a failure replaces it
                        // with the retry notification.
                        notificationManager.cancel(NOTIFICATION_ID);
                    } else {
                        fail(info, message);
                    }
                    finish();
                }
            });
            return;
        }
        // The loop's throttled reports may miss the end, so a final 100% is always posted, with
        // speed 0.
        postProgress(info, 100, 0);

        if (config.isNeedFileMD5Check()) {
            // Hashing runs on the worker thread, before anything is posted.
            final String localMD5 = getFileMD5(file);
            // Case-insensitive because getFileMD5 returns upper-case hex. A null expected MD5
            // gives false.
            final boolean matched = localMD5.equalsIgnoreCase(info.getMd5Check());
            if (!matched) {
                file.delete();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // MD5 listeners are told first. On a mismatch, fail then reports downloadFail
                    // and offers a retry.
                    for (MD5CheckListener listener : new ArrayList<>(AppUpdateUtils.getInstance().md5CheckListeners)) {
                        if (matched) {
                            listener.fileMd5CheckSuccess();
                        } else {
                            listener.fileMd5CheckFail(info.getMd5Check(), localMD5);
                        }
                    }
                    if (!matched) {
                        fail(info, "安装包MD5校验失败");
                        finish();
                    }
                }
            });
            // The worker returns here, and finish runs later from the posted runnable.
            if (!matched) {
                return;
            }
        }

        // Completion tells the listeners first, then updates the notification and opens the
        // installer, all on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener listener : downloadListeners()) {
                    listener.downloadComplete(file.getAbsolutePath());
                }
                Intent install = getInstallIntent(file);
                if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
                    notificationManager.notify(NOTIFICATION_ID, builder(info)
                            .setContentText("下载完成，点击安装")
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(UpdateService.this, 0, install,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .build());
                }
                // The installer opens right away. The notification lets the user open it again
                // after dismissing it.
                startActivity(install);
                finish();
            }
        });
    }

    /**
     * The values are captured as finals, so each posted runnable reports the numbers of its own
     * moment.
     */
    private void postProgress(final DownloadInfo info, final int progress, final int speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AppDownloadListener listener : downloadListeners()) {
                    listener.downloading(progress, speed);
                }
                showProgress(info, progress);
            }
        });
    }

    /** Reports the failure; its notification starts the download again when tapped. */
    private void fail(DownloadInfo info, String message) {
        // Called only from runnables posted to the main thread.
        for (AppDownloadListener listener : downloadListeners()) {
            listener.downloadFail(message);
        }
        if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
            // The retry intent carries the same DownloadInfo. Request code 0 with
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier retry intent.
            Intent retry = new Intent(this, UpdateService.class)
                    .putExtra(EXTRA_INFO, info)
                    .putExtra(EXTRA_RETRY, true);
            notificationManager.notify(NOTIFICATION_ID, builder(info)
                    .setContentText(ConfigStr.DOWN_LOAD_ERROR_TEXT)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getService(this, 0, retry,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }

    /**
     * Clearing connection means a later cancelTask does not touch a finished call. stopSelf
     * without an id stops even with newer start requests pending.
     */
    private void finish() {
        running = false;
        AppUpdateUtils.getInstance().connection = null;
        stopSelf();
    }

    /**
     * setOngoing keeps the user from swiping the notification away while the download runs.
     */
    private void showProgress(DownloadInfo info, int progress) {
        if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
            notificationManager.notify(NOTIFICATION_ID, builder(info)
                    .setContentText("正在下载 " + progress + "%")
                    .setProgress(100, progress, false)
                    .setOngoing(true)
                    .build());
        }
    }

    /**
     * setOnlyAlertOnce means the repeated progress updates under one id do not alert again.
     */
    private NotificationCompat.Builder builder(DownloadInfo info) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(AppUpdateUtils.getInstance().getUpdateConfig().getNotificationIconRes())
                .setContentTitle("版本更新 " + info.getProdVersionName())
                .setOnlyAlertOnce(true);
    }

    /** 安装: the package through FileProvider from Android 7 on. */
    private Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before API 24 the installer reads the file directly, so the file is made
            // world-readable and its folder searchable.
            file.setReadable(true, false);
            file.getParentFile().setExecutable(true, false);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because a Service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private List<AppDownloadListener> downloadListeners() {
        // A copy, so a listener that adds or removes listeners during its callback cannot cause a
        // ConcurrentModificationException.
        return new ArrayList<>(AppUpdateUtils.getInstance().appDownloadListeners);
    }

    private static String getFileMD5(File file) {
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger with signum 1 reads the digest as positive. %032X pads to 32 upper-case
            // hex digits, so leading zero bytes are kept.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read and algorithm errors still return a non-null String, so the caller's
            // equalsIgnoreCase call cannot throw.
            return "";
        }
    }
}
