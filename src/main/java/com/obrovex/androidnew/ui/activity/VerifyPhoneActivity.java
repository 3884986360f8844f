/*
 * Lets a user enter a phone number, request an SMS code and submit it, then passes the number and
 * code to SettingPassWordActivity. One TextWatcher on both inputs recomputes which of the two
 * buttons are enabled on every keystroke, using the shared userPhone and countdown fields. A
 * successful code request starts a Countdown on the code button, and while it runs, typing keeps
 * that button disabled. Its onFinish clears countdown so that typing can enable the button again.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.Countdown;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.VerifyUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.util.HashMap;

/**
 * 验证手机号码页面
 */
public class VerifyPhoneActivity extends BaseActivity implements TextWatcher{


    /**
     * The phone input must hold exactly this many characters before the number is checked or the
     * code button can be enabled.
     */
    public static final int PHONE_LENGTH = 11;

    /**
     * The next button is enabled only when the code input holds exactly this many characters.
     */
    public static final int CODE_LENGTH = 4;
    /**
     * 功能描述：手机号码输入框
     */
    @Bind(R.id.verify_phone_clearEdit)
    EditText verifyPhoneClearEdit;
    /**
     * 功能描述：整个验证框
     */
    @Bind(R.id.activity_register_phone)
    LinearLayout activityRegisterPhone;
    /**
     * 功能描述：验证码输入框
     */
    @Bind(R.id.verify_phone_code_edit)
    EditText verifyPhoneCodeEdit;
    /**
     * 功能描述：获取验证码
     */
    @Bind(R.id.verify_phone_code_txt)
    TextView verifyPhoneCodeTxt;

    @Bind(R.id.verify_phone_next_txt)
    TextView verifyPhoneNextTxt;
    /**
     * Holds only the latest request's subscriber. Each getCode or verifyCode2 call replaces it,
     * and onDestroy unsubscribes just that one.
     */
    @SuppressWarnings("rawtypes")
    private ProgressSubscriber progressSubscriber;
    /**
     * Refreshed from the phone input on every change to either field. onClick compares it with the
     * stored user's mobile.
     */
    private String userPhone = null;
    /**
     * Null until a code request succeeds, and null again after the countdown finishes.
     * onTextChanged treats null as the sign that the code button may be enabled again.
     */
    private Countdown countdown;
    /**
     * Replaced in setUpView by the loginToVerify intent extra. The value "update" makes the code
     * button require the current account's number, and the value is always forwarded to
     * SettingPassWordActivity.
     */
    private String loginTags = "";

    /**
     * Parsed from the preference stored under "u". It may be null, which onClick treats as a
     * mismatch in update mode.
     */
    private User user;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_verify_phone, R.string.verify_phone_title, 0);
    }

    @Override
    protected void setUpView() {
        loginTags = getIntent().getStringExtra("loginToVerify");
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        // Both inputs share this activity as their watcher, so a change in either field reruns the
        // whole enable check in onTextChanged.
        verifyPhoneClearEdit.addTextChangedListener(this);
        verifyPhoneCodeEdit.addTextChangedListener(this);
        // Both buttons start disabled and gray; only onTextChanged enables them.
        verifyPhoneCodeTxt.setEnabled(false);
        verifyPhoneNextTxt.setEnabled(false);
        verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
        verifyPhoneNextTxt.setTextColor(getResources().getColor(R.color.black6));
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    /**
     * Dispatches on the view id. The code button is gated by SingleClick.isSingle. In update mode
     * it also requires userPhone to match the stored user's mobile; otherwise a toast is shown and
     * no request is sent. The next button submits with no further checks and relies on the enabled
     * state that onTextChanged sets.
     */
    @OnClick({ R.id.verify_phone_code_txt,R.id.verify_phone_next_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_phone_code_txt:
            /*---
             * 1.手机号输入完整
             * 2.发送请求
             * 3.倒计时
             ---*/
                if (SingleClick.isSingle()) {
                    if(loginTags.equals("update")){
                        if(user == null || !userPhone.equals(user.getMobile())){

                            Toasts.showShort("请输入当前账号的手机号码");
                            return;
                        }
                    }
                    getCode();
                }
                break;
            case R.id.verify_phone_next_txt:
                verifyCode2();
                break;

        }
    }

    /**
     * Posts mobile, code and type "1" to verifySmsCode. On success it forwards loginTags, the code
     * and the phone to SettingPassWordActivity and finishes; on failure it shows the server
     * message. The inputs are read again inside onNext, so any edits made while the request is
     * pending are what get forwarded.
     */
    private void verifyCode2() {
        /*---
         * 1.手机号
         * 2.验证码
         * 3.type=1,找回/设置密码
         ---*/
        //4.请求
        HashMap<String, Object> data = new HashMap<>();
        data.put("mobile", verifyPhoneClearEdit.getText().toString());
        data.put("code", verifyPhoneCodeEdit.getText().toString());
        data.put("type", "1");
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {

                Intent intent = new Intent(VerifyPhoneActivity.this, SettingPassWordActivity.class);
                intent.putExtra("VerifyToSetPassWord",loginTags);
                intent.putExtra("VerifyToSetPassWordCode",verifyPhoneCodeEdit.getText().toString());
                intent.putExtra("VerifyToSetPassWordPhone",verifyPhoneClearEdit.getText().toString());
                startActivity(intent);
               finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().verifySmsCode(progressSubscriber, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignores s and rereads both inputs, because this watcher serves both fields and a change
        // to either can affect both buttons.
        userPhone = verifyPhoneClearEdit.getText().toString();
        // With 11 characters and no countdown, the code button is enabled only if isMobileNO
        // accepts the number; otherwise a toast is shown. A running countdown keeps the button
        // disabled. A countdown that exists but is not running leaves the button unchanged. Any
        // other length disables the button.
        if (userPhone.length() == PHONE_LENGTH) {
            if (countdown == null) {
                if (VerifyUtil.isMobileNO(userPhone)) {
                    verifyPhoneCodeTxt.setEnabled(true);
                    verifyPhoneCodeTxt.setSelected(true);
                    verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
                } else {
                    verifyPhoneCodeTxt.setEnabled(false);
                    verifyPhoneCodeTxt.setSelected(false);
                    Toasts.showShort(getString(R.string.register_phone_error));
                    verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
                }
            } else if (countdown.isRunning()) {
                verifyPhoneCodeTxt.setEnabled(false);
                verifyPhoneCodeTxt.setSelected(false);
                verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_my_red_color));
            }
        }
        else{
            verifyPhoneCodeTxt.setEnabled(false);
            verifyPhoneCodeTxt.setSelected(false);
            verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
        }

        // An accepted 11-character phone plus a 4-character code enables next. A 3-character code
        // keeps it disabled whatever the phone is.
        if(verifyPhoneCodeEdit.getText().toString().length() == CODE_LENGTH && VerifyUtil.isMobileNO(userPhone)){

            verifyPhoneNextTxt.setEnabled(true);
            verifyPhoneNextTxt.setSelected(true);
            verifyPhoneNextTxt.setTextColor(getResources().getColor(R.color.white));
        }
        else{
            verifyPhoneNextTxt.setEnabled(false);
            verifyPhoneNextTxt.setSelected(false);
            verifyPhoneNextTxt.setTextColor(getResources().getColor(R.color.black9));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 功能描述：获取验证码逻辑
     */
    private void getCode() {
        /*---
         * 1.手机号
         * 2.type=1,找回/设置密码
         ---*/
        //3.请求
        HashMap<String, Object> data = new HashMap<>();
        // Requests the code through forgetPassword with mobile and type "1". The phone is read
        // from the input rather than from userPhone.
        data.put("mobile", verifyPhoneClearEdit.getText().toString());
        data.put("type", "1");
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort(getString(R.string.register_code_string));
                //4.开启等待重新获取验证码逻辑
                verifyPhoneCodeEdit.setFocusableInTouchMode(true);
                verifyPhoneCodeEdit.requestFocus();
                // Disables the button at once so it cannot be pressed again while the countdown
                // starts.
                verifyPhoneCodeTxt.setEnabled(false);
                verifyPhoneCodeTxt.setTextColor(Color.parseColor("#CCCCCC"));
                //初始化Countdown
                countdown = new Countdown(new Countdown.TextViewGetListener() {
                    @Override
                    public TextView OnGetShowTextView() {
                        return verifyPhoneCodeTxt;
                    }
                }, getString(R.string.register_again_code));

                countdown.start();
                countdown.setCountdownListener(new Countdown.CountdownListener() {

                    @Override
                    public void onUpdate(int secondsRemaining) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // Clearing countdown lets onTextChanged treat the number as eligible
                        // again. This handler re-enables the button only for a valid number.
                        countdown = null;
                        verifyPhoneCodeTxt.setText("获取验证码");
                        verifyPhoneCodeTxt.setTextColor(Color.parseColor("#AF31AF"));
                        String phone = verifyPhoneClearEdit.getText().toString();
                        // For example, if the number was edited down to 10 characters, the button
                        // stays disabled after the countdown ends until typing brings it back to
                        // an accepted 11 characters.
                        verifyPhoneCodeTxt.setEnabled(phone.length() == PHONE_LENGTH && VerifyUtil.isMobileNO(phone));
                    }
                });

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                // The button is disabled only in onNext, so after a failure it stays enabled and
                // the user can retry.
                Logs.e("VerifyPhoneActivity getCode onError:" + message);
                Toasts.showLong(message);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().forgetPassword(progressSubscriber, data);
    }


    @Override
    protected void onDestroy() {
        // Stops and clears any running countdown. After super.onDestroy, the last request's
        // subscriber is unsubscribed so that its callbacks are no longer delivered.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
        super.onDestroy();
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
    }
}
