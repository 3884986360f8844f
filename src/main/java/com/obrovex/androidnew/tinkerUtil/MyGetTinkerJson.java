/*
 * Fetches update information with a GET request on an AsyncTask, parses the JSON body, and starts
 * a MyGetTinkerFile download when the server flags an update whose code differs from the caller's.
 * doInBackground returns the body text, which is empty for non-200 responses, or null on any
 * exception. onPostExecute runs on the main thread, stores the server code in
 * ClerkApplication.tinkerCodeStr and decides whether to download. A null result shows a
 * network-error toast instead. The URL and Context are static and overwritten by each
 * construction.
 */
package com.obrovex.androidnew.tinkerUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.core.ClerkApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Tinker 获取更新信息
 */
public class MyGetTinkerJson {
    private static String checkUrl;
    private static Context mContext;
    public static String TAG = "MyGetTinker";
    private String tinkerCodeStr;
    /**
     * Private and never reassigned in this class, so the response body is always logged.
     */
    private static boolean showLog = true;

    /**
     * tinkerCodeStr is the local code compared against the server's; when it is empty, no download
     * starts.
     */
    public MyGetTinkerJson(String checkUrl, Context context, String tinkerCodeStr) {
        mContext = context;
        MyGetTinkerJson.checkUrl = checkUrl;
        this.tinkerCodeStr = tinkerCodeStr;
    }

    public void begin() {
        new DownDataAsyncTaskTinker().execute();
    }


    @SuppressLint("StaticFieldLeak")
    class DownDataAsyncTaskTinker extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(checkUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read timeouts are both 5000 ms.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                conn.connect();
                StringBuilder sb = new StringBuilder();
                // A non-200 response leaves sb empty, so an empty string is returned rather than
                // null, and no network-error toast is shown.
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int len;
                    byte[] buf = new byte[1024];
                    while ((len = is.read(buf)) != -1) {
                        bytes.write(buf, 0, len);
                    }
                    // Decoding as UTF-8 only after all bytes are collected keeps multi-byte
                    // characters intact even when they are split across 1024-byte reads.
                    sb.append(new String(bytes.toByteArray(), "utf-8"));
                    is.close();
                }
                if (showLog) {
                    if (TextUtils.isEmpty(sb.toString())) {
                        Log.e(TAG, "请求热更新返回的数据为空，请检查请求方法是否设置正确，默认为post请求，再检查地址是否输入有误");
                    } else {
                        Log.e(TAG, "热更新tinker返回的数据：" + sb.toString());
                    }
                }
                return sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Every catch only prints the trace, so any failure falls through to return null.
                e.printStackTrace();
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            if (object != null) {
                // With these defaults, no download starts unless the JSON supplies isUpdate.
                String code = "0.0";
                int isUpdate = 0;
                JSONObject json = JSONObject.parseObject(object.toString());
                Logs.e("------------------MyGetTinkerJson1:" + json);
                if (json != null && json.containsKey("isUpdate")) {
                    // Read as a string and then parsed, so a JSON value of "1" or 1 both give 1.
                    isUpdate = Integer.parseInt(json.getString("isUpdate"));
                }
                if (json != null && json.containsKey("isUpdate")) {
                    // Read under the same isUpdate key check, so a response without isUpdate keeps
                    // code at "0.0".
                    code = json.getString("code");
                }
                // Stored even when no download follows, so the application always holds the latest
                // server code.
                ClerkApplication.tinkerCodeStr = code;
                // Example: isUpdate 1, local "1.2", server "1.3" starts a download; isUpdate 0, an
                // empty local code or equal codes do not.
                if (isUpdate != 0 && !TextUtils.isEmpty(tinkerCodeStr) && !code.equals(tinkerCodeStr)) {
                    Logs.e("------------------MyGetTinkerJson2:这是新的tinkerCode, 我要去更新code1:" + tinkerCodeStr + "   code2:" + code);
                    MyGetTinkerFile mGetTinkerFile = new MyGetTinkerFile(mContext);
                    mGetTinkerFile.begin();
                } else {
                    Logs.e("------------------MyGetTinkerJson3:这是更新过的tinkerCode, 我不去更新了");
                }
            } else {
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
