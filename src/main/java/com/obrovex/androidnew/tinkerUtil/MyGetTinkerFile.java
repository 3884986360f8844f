/*
 * Downloads a patch file on a background AsyncTask to a fixed path under external storage, and on
 * success passes that path to TinkerInstaller to apply. The constructor takes the source URL from
 * ConstantValues and fixes the target path. begin() starts the task, doInBackground streams the
 * response to disk, and onPostExecute runs on the main thread to start the install. The URL and
 * Context are static, so each new instance overwrites the values that any task reads.
 */
package com.obrovex.androidnew.tinkerUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.core.ClerkApplication;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tinker 获取并下载更新文件
 */
public class MyGetTinkerFile {
    private static String downUrl;
    private static Context mContext;
    private String filePath;
    private String fileName;
    private static String phoneUrlName;

    public MyGetTinkerFile(Context context) {
        mContext = context;
        downUrl = ConstantValues.getTinkerUpdateUrlFile();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file name is fixed, so each download replaces the previous patch file.
        fileName = filePath + "/obrovex/patch_signed_7zip.apk";
    }


    public void begin() {
        // Each call starts a separate task, and all tasks write the same target file.
        new DownDataAsyncTaskTinkerFile().execute();
    }


    @SuppressLint("StaticFieldLeak")
    class DownDataAsyncTaskTinkerFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... strings) {
            int len;
            // The response is copied in 2048-byte chunks, and progress is published after each
            // chunk.
            byte[] buff = new byte[2048];
            HttpURLConnection connection = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downUrl);
                Logs.e(MyGetTinkerJson.TAG,"downUrl: "+downUrl);

                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.connect();
                bis = new BufferedInputStream(connection.getInputStream());
                File file = new File(fileName);
                Logs.e(MyGetTinkerJson.TAG, "tinker update doInBackground 1:" + file.getAbsolutePath());
                // Deleting the file and then recreating it gives an empty file before writing;
                // missing parent directories are created first.
                if (file.exists()) {
                    file.delete();
                }
                Logs.e(MyGetTinkerJson.TAG, "tinker update doInBackground 2:" + file.exists());
                if (!file.exists()) {
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                long total = 0;
                // Taken from the response's content length header; for example, 5000 bytes in
                // total with 2048 read gives 2048*100/5000 = 40 percent, with multiplication done
                // in long before the integer division.
                long count = connection.getContentLength();
                while ((len = bis.read(buff)) != -1) {
                    total += len;
                    fos.write(buff, 0, len);
                    int pro = (int) ((total * 100) / count);
                    publishProgress(pro);
                }
                // Closed here on success; the finally block closes the streams again quietly,
                // which also covers the exception path.
                fos.close();
                bis.close();
                connection.disconnect();
                return file;
            } catch (IOException e) {
                // An I/O failure is only logged, and the task returns null, which onPostExecute
                // treats as no patch.
                Logs.e(MyGetTinkerJson.TAG, "tinker update doInBackground 失败");
            } finally {
                closeQuietly(fos);
                closeQuietly(bis);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        /**
         * Closes a stream that may be null and ignores IOException, so cleanup in finally cannot
         * replace the method's result.
         */
        private void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logs.e(MyGetTinkerJson.TAG, "tinker update onCancelled 失败");
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            Logs.e(MyGetTinkerJson.TAG, "tinker update onPostExecute 成功3" + (file != null && file.exists()));
            File tinkerFile = new File(fileName);
            Logs.e(MyGetTinkerJson.TAG, "tinker update doInBackground 3:" + tinkerFile.exists());
            Logs.e(MyGetTinkerJson.TAG, "home 成功3" + (file != null && file.exists()));
            // Installs only when the task returned a file and that file still exists on disk; it
            // passes the application context rather than mContext.
            if (file != null && tinkerFile.exists()){
                TinkerInstaller.onReceiveUpgradePatch(ClerkApplication.getInstance().getApplicationContext(), fileName);
            }

        }
    }
}
