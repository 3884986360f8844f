/*
 * Builds OkHttp clients that stamp each outgoing request with session and device headers read at
 * request time: the token from SPUtil, OS API level, screen size, model and network type.
 * initHttpClient also rewrites the URL through handleUrl, inserting the "v340/" segment after
 * known app path prefixes. initHttpClientWithMD5 adds a fixed md5 header but keeps the URL as
 * given. Test adds a fixed creater_oid header and logs full request and response bodies. The first
 * two clients use 120-second connect and read timeouts.
 */
package com.obrovex.androidnew.http;

import android.util.Log;

import com.lanvato.android.util.NetUtil;
import com.lanvato.android.util.OSUtil;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.ScreenUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitConfig {
    //默认超时时长
    public static final int CONNECT_TIMEOUT = 120;
    public static final int READ_TIMEOUT = 120;
    /**
     * Path segment that handleUrl appends after each matched prefix, so "app/order/" becomes
     * "app/order/v340/".
     */
    private static final String version = "v340/";

    public OkHttpClient initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A freshly created builder has no interceptors yet, so this clear leaves the list as it
        // was.
        if (builder.interceptors() != null) {
            builder.interceptors().clear();
        }
        // Header values are evaluated inside intercept on every request, so a token saved after
        // the client is built is still sent.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String path = request.url().encodedPath();
                Log.e("AppClient1", request.url() + ">>>request.url");
                Log.e("AppClient2", path + ">>>path");

                // Splits the query on "&" and each pair at its first "=", so "a=b=c" maps key "a"
                // to "b=c" and a bare "flag" maps to an empty string.
                String query = request.url().query();
                if (query != null) {
                    Map<String, String> queryMap = new HashMap<>();
                    String[] queryParams = query.split("&");
                    for (int i = 0; i < queryParams.length; i++) {
                        String[] pair = queryParams[i].split("=", 2);
                        queryMap.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                }

                // newBuilder keeps the original method and body. addHeader appends rather than
                // replaces, so a Content-Type set by the caller is sent alongside this one. The
                // net header is "Net No Connected" when offline, "Wifi" on Wi-Fi and "Mobile"
                // otherwise. screen reads like "1080*1920".
                Request request1 = chain.request().newBuilder()
                                   .addHeader("Content-Type", "application/json; charset=utf-8")
                                   .addHeader("token", (String) SPUtil.get("token", ""))
                                   .addHeader("os", String.valueOf(OSUtil.getCurrentApi()))
                                   .addHeader("from", "Android")
                                   .addHeader("screen", ScreenUtil.getWidth() + "*" + ScreenUtil.getHeight())
                                   .addHeader("model", OSUtil.getModel())
                                   .addHeader("net", NetUtil.isConnected() ? NetUtil.isWifi() ? "Wifi" : "Mobile" : "Net No Connected")
                                   .url(handleUrl(request.url().toString())).build();
                return chain.proceed(request1);
            }
        })
               .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
               .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * md5 is captured once when the client is built, so every request from this client carries the
     * same md5 header.
     */
    public OkHttpClient initHttpClientWithMD5(final String md5) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (builder.interceptors() != null) {
            builder.interceptors().clear();
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d("AppClient", request.url().encodedPath() + ">>>path");

                String query = request.url().query();
                if (query != null) {
                    Map<String, String> queryMap = new HashMap<>();
                    String[] queryParams = query.split("&");
                    for (int i = 0; i < queryParams.length; i++) {
                        String[] pair = queryParams[i].split("=", 2);
                        queryMap.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                }

                // Unlike initHttpClient, no handleUrl call here, so requests keep their
                // unversioned paths.
                Request request1 = chain.request().newBuilder()
                                   .addHeader("Content-Type", "application/json;charset=UTF-8")
                                   .addHeader("token", (String) SPUtil.get("token", ""))
                                   .addHeader("md5", md5)
                                   .addHeader("os", String.valueOf(OSUtil.getCurrentApi()))
                                   .addHeader("from", "Android")
                                   .addHeader("screen", ScreenUtil.getWidth() + "*" + ScreenUtil.getHeight())
                                   .addHeader("model", OSUtil.getModel())
                                   .addHeader("net", NetUtil.isConnected() ? NetUtil.isWifi() ? "Wifi" : "Mobile" : "Net No Connected")
                                   .build();
                return chain.proceed(request1);
            }
        })
               .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
               .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Starts from OkHttp defaults, so none of the 120-second timeouts apply. The logging
     * interceptor is added after the header one, so the logged requests already show the added
     * headers.
     */
    public OkHttpClient Test() {
        return new OkHttpClient().newBuilder()
               .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request()
                                  .newBuilder()
                                  .addHeader("creater_oid", "123411")
                                  .addHeader("Content-Type", "application/json;charset=UTF-8")
                                  .addHeader("token", (String) SPUtil.get("token", ""))
                                  .build();
                return chain.proceed(request);
            }
        })
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
               .build();
    }


    // 每次都在原始地址上替换，命中多个前缀时以最后一个为准
    private static String handleUrl(String url)
    {
        String result = url;
        if (url.indexOf("app/consumer/")!=-1){
            result = url.replace("app/consumer/","app/consumer/"+version);
        }
        if (url.indexOf("app/order/")!=-1){
            result = url.replace("app/order/","app/order/"+version);
        }
        if (url.indexOf("app/small/")!=-1){
            result = url.replace("app/small/","app/small/"+version);
        }
        if (url.indexOf("app/store/")!=-1){
            result = url.replace("app/store/","app/store/"+version);
        }
        if (url.indexOf("app/goods/")!=-1){
            result = url.replace("app/goods/","app/goods/"+version);
        }
        if(url.indexOf("app/notice/")!=-1){
            result = url.replace("app/notice/","app/notice/"+version);
        }
        if(url.indexOf("app/news/")!=-1){
            result = url.replace("app/news/","app/news/"+version);
        }
        if(url.indexOf("app/statistical/")!=-1){
            result = url.replace("app/statistical/","app/statistical/"+version);
        }
        if(url.indexOf("app/auxiliary/")!=-1){
            result = url.replace("app/auxiliary/","app/auxiliary/"+version);
        }

        if(url.indexOf("app/takeout/")!=-1){
            result = url.replace("app/takeout/","app/takeout/"+version);
        }

        return result;
    }

}
