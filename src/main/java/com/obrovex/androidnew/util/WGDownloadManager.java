/*
 * Downloads a URL to dir/fileName on a new thread for each call, resuming a partial file when it
 * can. If the target exists, its length is sent as the Range start. A 206 reply appends to the
 * file, any other success overwrites it from the start, and a 416 counts the file as already
 * complete. Results reach the IDownloadFile listener through a main-looper Handler in the order
 * onBegin, onProgress (only when the whole percentage changes), then onFinish or onError.
 */
package com.obrovex.androidnew.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file over HTTP on a background thread. A part already on disk is resumed when the
 * server answers the range request (206). The callbacks arrive on the main thread.
 */
public class WGDownloadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once; every outcome, failures included, reaches listener only through its
     * callbacks.
     */
    public void downloadFile(final String url, final String dir, final String fileName, final IDownloadFile listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, new File(dir, fileName), listener);
            }
        }).start();
    }

    private void download(String url, File file, final IDownloadFile listener) {
        // A missing file counts as 0 bytes, so no Range header is sent and the whole body is
        // requested.
        final long existing = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            // 416 is taken to mean the requested start is at or past the end, e.g. 1000 bytes on
            // disk of a 1000-byte file asking for "bytes=1000-"; onFinish then reports the current
            // length, and onBegin is never called.
            if (response.code() == 416) {
                // The part on disk is already the whole file.
                postFinish(listener, existing);
                return;
            }
            if (!response.isSuccessful()) {
                postError(listener, "HTTP " + response.code());
                return;
            }
            // A 200 reply to a Range request means the range was ignored and the whole file sent,
            // so downloaded restarts at 0 and the file is overwritten, not appended to.
            final boolean resume = response.code() == 206;
            long downloaded = resume ? existing : 0;
            // A 206 body's length covers only the rest of the file, so the bytes already on disk
            // are added: 400 on disk plus 600 sent gives 1000. An unknown length stays -1, and
            // progress then stays 0.
            final long fileSize = response.body().contentLength() < 0 ? -1 : downloaded + response.body().contentLength();
            final boolean multiThreadAndResume = resume || "bytes".equals(response.header("Accept-Ranges"));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBegin(fileSize, multiThreadAndResume);
                }
            });
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(file, resume);
            byte[] buffer = new byte[8192];
            int len;
            int lastProgress = -1;
            try {
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloaded += len;
                    // Percent of the whole file: 700 of 1000 bytes gives 70. Posting only on a
                    // change keeps it to at most 101 progress messages per download.
                    final int progress = fileSize > 0 ? (int) (downloaded * 100 / fileSize) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long size = downloaded;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress, size, fileSize);
                            }
                        });
                    }
                }
            } finally {
                // Closed even when a read fails; the response itself is closed by the
                // try-with-resources.
                fos.close();
            }
            postFinish(listener, downloaded);
        } catch (IOException e) {
            // Network and file errors both end here with the exception's message, which may be
            // null; the partial file stays on disk, and the next call resumes from its length.
            postError(listener, e.getMessage());
        }
    }

    private void postFinish(final IDownloadFile listener, final long size) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(size);
            }
        });
    }

    private void postError(final IDownloadFile listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(msg);
            }
        });
    }

    public interface IDownloadFile {
        /** 开始下载: the file's size, and whether the server can resume it. */
        void onBegin(long fileSize, boolean multiThreadAndResume);

        /** 下载进度: percent, bytes downloaded, file size. */
        void onProgress(int downloadProgress, long downloadSize, long fileSize);

        /** 下载完成: the size of the finished file. */
        void onFinish(long finalFile);

        void onError(String msg);
    }
}
