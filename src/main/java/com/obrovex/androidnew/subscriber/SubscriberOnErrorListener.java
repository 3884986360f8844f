/*
 * Receives the error message text of a failed request, which may be null.
 */
package com.obrovex.androidnew.subscriber;

/**
 * 解决请求后回调回调监听接口
 */
public interface SubscriberOnErrorListener {
    void onError(String error);
}
