/*
 * Receives WeChat SDK callbacks when the user returns from a WeChat login or share. onCreate hands
 * the launching intent to the SDK, which then calls onResp with the result. A successful login
 * response yields an auth code that drives two chained requests: a token is fetched and stored
 * under "token", and only then is the code posted to the WeChat login endpoint. The login reply
 * decides between phone verification when there is no userId and completing login through
 * LoginUtil. Shares and most failures show a toast and close the activity, and onDestroy
 * unsubscribes whichever subscribers were created.
 */
package com.obrovex.androidnew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.activity.VerifyPhoneWechatActivity;
import com.obrovex.androidnew.util.LoginUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * description: 微信返回结果根据type区别对待
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * progressSubscriberToken drives the token request and progress drives the login request. Both
     * are kept as fields so their own callbacks and onDestroy can reach them.
     */
    private ProgressSubscriber progress,progressSubscriberToken;

    private Thread thread;
    /**
     * These constants are compared with baseResp.getType() to tell login responses from share
     * responses.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //接收到分享以及登录的intent传递handleIntent方法，处理结果
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // Requests initiated from WeChat are only logged, and the activity is left open.
        Logs.e("微信onReq:");
    }

    //微信返回的结果将回调到onResp方法
    @Override
    public void onResp(BaseResp baseResp) {
        Logs.e(""+baseResp.errCode);
        switch (baseResp.errCode) {
            // Denied and cancelled results share this branch. Any type other than share, including
            // login, gets the login-failure toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED://授权拒绝
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    Toasts.showShort("分享失败");
                    finish();
                } else {
                    Toasts.showShort("登录失败");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_OK://成功
                // A successful response whose type is neither 1 nor 2 matches no case, so no toast
                // is shown and the activity stays open.
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code,再去请求token
                        String code = ((SendAuth.Resp) baseResp).code;
                        Logs.e("code received");
                       // The activity is not finished here; it closes only once the login request
                       // answers.
                       getToken(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //微信分享的回调
                        Toasts.showShort("微信分享成功");
                        finish();
                        break;
                }
                break;
            // For any other error code, a toast is shown and a background thread waits 1000 ms
            // before calling finish.
            default:
                Toasts.showShort("哦噢，出错啦！");
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });thread.start();
                break;
        }

    }

    /**
     * 获取微信token
     * @param code
     */
    private void getToken(final String code) {
        // On success, the result's string form is saved as "token" before loginWechat runs, so the
        // token request always completes before the login request is sent.
        progressSubscriberToken = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
               SPUtil.put("token", result.toString());
                loginWechat(code);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                // On a token failure the progress dialog is dismissed, but the activity is not
                // finished and no login request is made.
                Toasts.showShort(msg);
                if(progressSubscriberToken != null){
                    progressSubscriberToken.dismissProgressDialog();
                }
            }
        },this,true,R.string.wxentry_hint);
        // The token request goes through defaultClient, while the login request below uses
        // tokenClient.
        HttpMethods.getInstance().defaultClient().userGetToken(progressSubscriberToken);
    }




    /**
     * 微信登陆
     * @param code
     */
    private void loginWechat(String code) {
        // The JSON body carries appId "202", the auth code and type 4. The log line below prints
        // only appId and type.
        JSONObject object = new JSONObject();
        object.put("appId", "202");
        object.put("code", code);
        object.put("type", 4);
        Logs.e("请求吼他：参数: appId=" + object.getString("appId") + ", type=" + object.getInteger("type"));

        progress = new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object result) {
                // The dialog is closed before the reply is parsed. A null userId sends the user to
                // VerifyPhoneWechatActivity; otherwise the raw result and this subscriber go to
                // LoginUtil. Both paths finish this activity.
                progress.dismissProgressDialog();
                com.alibaba.fastjson.JSONObject jsonData = com.alibaba.fastjson.JSONObject.parseObject(result.toString());
                if (jsonData.getInteger("userId") == null) {
                    startActivity(new Intent(WXEntryActivity.this, VerifyPhoneWechatActivity.class));
                    WXEntryActivity.this.finish();
                } else {
                    LoginUtil.getInstance().login(WXEntryActivity.this,result, progress);
                    WXEntryActivity.this.finish();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                // A login failure shows the message and closes the activity.
                Toasts.showShort(msg);
                WXEntryActivity.this.finish();

            }
        },this,false);

        // The JSON string is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
        HttpMethods.getInstance().tokenClient().userLoginWechat(progress,body);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progress != null){
            progress.unsubscribe();
        }
        if(progressSubscriberToken != null){
            progressSubscriberToken.unsubscribe();
        }
    }
}
