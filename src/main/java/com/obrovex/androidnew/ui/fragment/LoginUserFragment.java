/*
 * Drives the ordinary-user login screen: it checks the typed phone number and password, then runs
 * two chained HTTP calls. The first posts the credentials as JSON to an encryption endpoint, and a
 * non-null result from it becomes the request body of the second, login, call, whose result is
 * passed to LoginUtil. Both calls store their subscriber in the same progressSubscriber field, so
 * the login call replaces the encryption call's reference. Register and forget-password taps open
 * VerifyPhoneActivity with different loginToVerify extras. onDestroy unsubscribes whichever
 * subscribers are still referenced.
 */
package com.obrovex.androidnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.VerifyUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseViewPagerFragment;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.ui.activity.VerifyPhoneActivity;
import com.obrovex.androidnew.util.LoginUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc   : 普通用户登录页面
 */
public class LoginUserFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private EditText loginUserNameEdit, loginUserPassEdit;
    private TextView loginUserRegisterTxt, loginUserforgetTxt, loginUserTxt;
    /**
     * Captured from the edit fields only when the login text is tapped, so aesEncryption sends the
     * values read at that tap.
     */
    private String userPhone = "", userPass = "";

    /**
     * progressSubscriber holds the latest request; progressSubscriberToken is only read here,
     * being handed to LoginUtil.login and null-checked before it is dismissed or unsubscribed.
     */
    private ProgressSubscriber progressSubscriber, progressSubscriberToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the same view tree, and the views bound in setUpView, when
        // onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.login_user_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void setUpView() {
        //用户名
        loginUserNameEdit = rootView.findViewById(R.id.login_user_name_edit);
        //用户密码
        loginUserPassEdit = rootView.findViewById(R.id.login_user_name_password);
        //注册
        loginUserRegisterTxt = rootView.findViewById(R.id.login_user_register_txt);
        //忘记密码
        loginUserforgetTxt = rootView.findViewById(R.id.login_user_forget_txt);
        //立即登录
        loginUserTxt = rootView.findViewById(R.id.login_user_txt);

        //忘记密码和注册都是返回注册验证码页面
        loginUserforgetTxt.setOnClickListener(this);
        // All three texts share this fragment's onClick, which dispatches on the view id.
        loginUserRegisterTxt.setOnClickListener(this);
        loginUserTxt.setOnClickListener(this);
    }

    @Override
    public void setUpData() {
        // Clearing both fields means previously typed credentials are not shown when the data is
        // set up again.
        loginUserNameEdit.setText("");
        loginUserPassEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_user_register_txt:
                //注册
                startActivity(new Intent(getActivity(), VerifyPhoneActivity.class).putExtra("loginToVerify", "login_register_txt"));
                break;
            case R.id.login_user_forget_txt:
                //忘记密码
                startActivity(new Intent(getActivity(), VerifyPhoneActivity.class).putExtra("loginToVerify", "login_forget_txt"));
                break;
            case R.id.login_user_txt:
                //立即登录
                userPhone = loginUserNameEdit.getText().toString();
                userPass = loginUserPassEdit.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, then phone
                // format via VerifyUtil.isMobileNO, then empty password; for example, a valid
                // phone with an empty password shows only the password toast.
                if (userPhone.equals("")) {
                    Toasts.showShort(getString(R.string.login_phone_hint));
                } else if (!VerifyUtil.isMobileNO(userPhone)) {
                    Toasts.showShort(getString(R.string.login_phone_false));
                } else if (userPass.equals("")) {
                    Toasts.showShort(getString(R.string.login_password));
                } else {
                    // SingleClick.isSingle gates the request, so a tap it rejects starts no
                    // encryption and login chain.
                    if (SingleClick.isSingle()) {
                        aesEncryption();
                    }
                }
                break;
        }
    }

    /**
     * 加密，然后登录
     */
    private void aesEncryption() {
        //加密第一步，拼json
        JSONObject jsonObject = new JSONObject();
        // Sends loginForm 0 with the mobile and loginPwd keys; the server's reply to this payload,
        // not this JSON, is what the login call posts.
        jsonObject.put("loginForm", 0);
        jsonObject.put("mobile", userPhone);
        jsonObject.put("loginPwd", userPass);
        String json = JSON.toJSONString(jsonObject);

        //加密第二步
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                // A null result ends the chain here with a parse-failure toast, so loginMethod
                // never runs.
                if (result != null) {
                    //登录
                    loginMethod(result.toString());
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errMessage) {
                Toasts.showShort(errMessage);
            }
        }, getActivity(), true);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().tokenClientNew().aesEncryption(progressSubscriber, body);
    }

    /**
     * 登录
     */
    private void loginMethod(String json) {
        // Overwrites the encryption call's subscriber, so from now on onDestroy unsubscribes only
        // the login request.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                Logs.e("登录成功1");
                LoginUtil.getInstance().login(getActivity(), result, progressSubscriberToken);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errMessage) {
                Logs.e("登录成功2:");
                // The token subscriber's dialog, if there is one, is dismissed before the error
                // toast so it does not stay on screen after a failed login.
                if (progressSubscriberToken != null)
                    progressSubscriberToken.dismissProgressDialog();
                Toasts.showShort(errMessage);
            }
        }, getActivity(), false);
        // The result string from the encryption call is sent unchanged as the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().tokenClientNew().userLogin(progressSubscriber, body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops callbacks from calling getActivity or showing toasts after the
        // fragment is destroyed.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
        if (progressSubscriberToken != null)
            progressSubscriberToken.unsubscribe();
    }
}
