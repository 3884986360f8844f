/*
 * Links the cached user to an Alipay account in three steps. Tapping tv_sure asks the server for
 * authorization parameters, and authV2 passes that string to the SDK's AuthTask on a new thread.
 * mHandler receives the result map on the main thread. If the status and result code show success,
 * alipayAuthBind sends the auth code with the user's id, posts a MessageEvent and closes the
 * screen. Any failure only shows a toast and leaves the screen open.
 */
package com.obrovex.androidnew.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.AuthResult;
import com.obrovex.androidnew.util.EventBusUtil;
import com.obrovex.androidnew.util.MessageEvent;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class BindAlipayActivity extends BaseActivity {
    /**
     * progress belongs to the parameter request and progressSubscriber to the bind request; both
     * are kept so onDestroy can dismiss their dialogs.
     */
    private ProgressSubscriber progress;
    private ProgressSubscriber progressSubscriber;

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_bind_alipay, R.string.home_right_bind_alipay, 0);
    }
    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                getEmpowerParam();
                break;
        }
    }
    /***
     * 获取授权参数
     */
    private void getEmpowerParam() {
        // No parameters are sent. The string form of the response becomes the auth info handed to
        // authV2, and a null response stops with a toast.
        HashMap<String, Object> map = new HashMap<>();
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    authV2(o.toString());
                } else {
                    Toasts.showShort("获取秘钥失败");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().getEmpowerParam(progress, map);
    }

    //调支付宝获取code
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Marks a Message as an auth result; handleMessage ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * AuthTask.authV2 blocks until the user finishes the Alipay flow. It therefore runs on a new
     * thread and hands its result map to mHandler instead of touching the UI.
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(BindAlipayActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                // mHandler was created with the activity on the main thread, so handleMessage runs
                // there and can show toasts and start the bind request.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在后台线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * The Handler is bound to the thread that constructs the activity. Only SDK_AUTH_FLAG messages
     * do anything.
     */
    @SuppressLint("HandlerLeak")
    @SuppressWarnings(value = "unchecked")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且result_code 为“200”时视为授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.d("okhttp", "code==" + authResult.getAuthCode());
                        // The auth code moves on to the bind request only in this branch. The
                        // success toast appears alongside the request, not after its outcome.
                        alipayAuthBind(authResult.getAuthCode());
                        Toasts.showShort("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        Toasts.showShort("授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 绑定支付宝账号
     */
    private void alipayAuthBind(String code) {
        // riderId comes from the cached user under "u", and code is the auth code from the SDK
        // result.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);//缓存User转换对象
        HashMap<String, Object> map = new HashMap<>();
        map.put("riderId", user.getUserId());
        map.put("code", code);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Posts a MessageEvent with the value 1122579 to event-bus subscribers before the
                // screen closes.
                EventBusUtil.post(new MessageEvent<>(1122579));
                Toasts.showShort("绑定支付宝成功");
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
            }
        }, this, true);

        HttpMethods.getInstance().tokenClientNew().alipayAuthBind(progressSubscriber, map);
    }
    /**
     * Dismissing any open progress dialog avoids leaving it attached to the window of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            progress.dismissProgressDialog();
        }
        if (progressSubscriber != null) {
            progressSubscriber.dismissProgressDialog();
        }
    }

}
