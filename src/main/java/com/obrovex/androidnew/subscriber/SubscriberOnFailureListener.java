/*
 * No-argument callback that onError invokes for timeouts and refused connections.
 */
package com.obrovex.androidnew.subscriber;

/**
 * 网络连接失败回调回调监听接口
 */
public interface SubscriberOnFailureListener {
    void onFailure();
}
