/*
 * Lets a user confirm a phone number by SMS code and then link it. Typing in either field runs
 * onTextChanged, which enables or disables the get-code and next buttons from the current phone
 * and code text. getCode starts a Countdown and requests an SMS. While the countdown field is
 * non-null, the get-code button stays locked. binding posts the phone and code, then either logs
 * in directly or moves on to SettingPhoneLoginActivity. onDestroy unsubscribes both requests and
 * stops the countdown.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Countdown;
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
import com.obrovex.androidnew.util.LoginUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerifyPhoneWechatActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.verify_phone_clearEdit)
    EditText verifyPhoneClearEdit;
    @Bind(R.id.activity_register_phone)
    LinearLayout activityRegisterPhone;
    @Bind(R.id.verify_phone_code_edit)
    EditText verifyPhoneCodeEdit;
    @Bind(R.id.verify_phone_code_txt)
    TextView verifyPhoneCodeTxt;
    @Bind(R.id.verify_phone_next_txt)
    TextView verifyPhoneNextTxt;

    /**
     * Both hold the latest field text. They are refreshed on every keystroke in either field, and
     * binding and onFinish read them.
     */
    private String userPhone = "";
    private String userCode = "";
    /**
     * The phone must be exactly 11 characters before VerifyUtil.isMobileNO is even tried, and the
     * code must be exactly 6 characters before next is enabled.
     */
    public static final int PHONE_LENGTH = 11;
    public static final int CODE_LENGTH = 6;

    //倒计时对象
    private Countdown countdown;
    /**
     * There is one subscriber per request kind, getCode and binding, so onDestroy can unsubscribe
     * each one separately.
     */
    private ProgressSubscriber progressSubscriber;

    private ProgressSubscriber progressSubscriberBind;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_verify_phone_wechat,R.string.verify_phone_wechat_title,0);
    }

    @Override
    protected void setUpView() {
        // One watcher serves both fields, so a change to either re-evaluates both buttons. Both
        // start disabled until valid input arrives.
        verifyPhoneClearEdit.addTextChangedListener(this);
        verifyPhoneCodeEdit.addTextChangedListener(this);
        verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
        verifyPhoneCodeTxt.setEnabled(false);
        verifyPhoneNextTxt.setEnabled(false);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read whatever field fired, because s alone cannot tell which one
        // changed.
        userPhone = verifyPhoneClearEdit.getText().toString();
        userCode = verifyPhoneCodeEdit.getText().toString();

        // With 10 characters the get-code button goes grey and disabled. With 11 characters and no
        // countdown, it is enabled in the theme colour if isMobileNO accepts the number, and
        // otherwise it turns grey with an error toast.
        if (userPhone.length() == PHONE_LENGTH) {
            if (countdown == null) {
                if (VerifyUtil.isMobileNO(userPhone)) {
                    verifyPhoneCodeTxt.setEnabled(true);
                    verifyPhoneCodeTxt.setSelected(true);
                    verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
                } else {
                    verifyPhoneCodeTxt.setEnabled(false);
                    verifyPhoneCodeTxt.setSelected(false);
                    verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
                    Toasts.showShort(getString(R.string.register_phone_error));
                }
            } else if (countdown.isRunning()) {
                verifyPhoneCodeTxt.setEnabled(false);
                verifyPhoneCodeTxt.setSelected(false);
                verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));

            }
        } else {
            verifyPhoneCodeTxt.setEnabled(false);
            verifyPhoneCodeTxt.setSelected(false);
            verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
        }

        // The code length check ignores whether a code was ever requested. Six typed digits plus a
        // valid phone are enough to enable next.
        if (verifyPhoneCodeEdit.getText().toString().length() == CODE_LENGTH && VerifyUtil.isMobileNO(userPhone)) {
            verifyPhoneNextTxt.setEnabled(true);
            verifyPhoneNextTxt.setSelected(true);
        } else {
            verifyPhoneNextTxt.setEnabled(false);
            verifyPhoneNextTxt.setSelected(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Both ids route here through the generated binder, and each branch runs only when
     * SingleClick.isSingle() returns true.
     */
    @OnClick({R.id.verify_phone_code_txt, R.id.verify_phone_next_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_phone_code_txt:
                if (SingleClick.isSingle())
                    getCode();
                break;
            case R.id.verify_phone_next_txt:
                if (SingleClick.isSingle())
                    binding();
                break;
        }
    }

    private void binding() {
        JSONObject jsonObject = new JSONObject();
        // The body carries the fixed appId and type values together with userPhone and userCode as
        // last captured by onTextChanged. It is sent as a JSON string by userLoginBindOld.
        jsonObject.put("appId", "202");
        jsonObject.put("code", userCode);
        jsonObject.put("phone", userPhone);
        jsonObject.put("type", 4);

        progressSubscriberBind = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The same response is parsed twice, once as a generic JSONObject to test its keys
                // and once as a User for the intent extra. The presence of userProvince picks the
                // branch: LoginUtil completes login, or else the flow continues in
                // SettingPhoneLoginActivity tagged "wechat" and this screen finishes.
                JSONObject json = JSONObject.parseObject(o.toString());
                User user = JSONObject.parseObject(o.toString(), User.class);
                if (json.containsKey("userProvince")) {//直接登录
                    LoginUtil.getInstance().login(VerifyPhoneWechatActivity.this, o, progressSubscriberBind);
                } else {
                    startActivity(new Intent(VerifyPhoneWechatActivity.this, SettingPhoneLoginActivity.class)
                            .putExtra("phone_wechat_login_user",user)
                            .putExtra("phone_wechat_login_tag","wechat"));
                    finish();
                }

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                // This subscriber was built with a loading dialog, so the dialog is dismissed here
                // before the error message is toasted.
                progressSubscriberBind.dismissProgressDialog();
                Toasts.showShort(msg);
            }
        }, VerifyPhoneWechatActivity.this, true, R.string.verify_phone_loading);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        HttpMethods.getInstance().tokenClient().userLoginBindOld(progressSubscriberBind,requestBody);

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Focus moves to the code field so the user can type the SMS code straight away. The
        // button is locked before the request goes out.
        verifyPhoneCodeEdit.setFocusableInTouchMode(true);
        verifyPhoneCodeEdit.requestFocus();
        verifyPhoneCodeTxt.setEnabled(false);
        verifyPhoneCodeTxt.setSelected(false);
        verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));

        // Countdown draws its ticks on verifyPhoneCodeTxt, which it gets through this callback,
        // with the register_again_code text.
        countdown = new Countdown(new Countdown.TextViewGetListener() {
            @Override
            public TextView OnGetShowTextView() {
                return verifyPhoneCodeTxt;
            }
        }, getString(R.string.register_again_code));
        countdown.start();
        countdown.setCountdownListener(new Countdown.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpdate(int time) {

            }

            @Override
            public void onFinish() {
                // Clearing the field hands control back to onTextChanged's countdown == null
                // branch. The button is re-enabled as "reget" only if the stored phone is still 11
                // characters and valid.
                countdown = null;
                //验证手机号是否正确
                if (userPhone.length() == PHONE_LENGTH && VerifyUtil.isMobileNO(userPhone)) {
                    verifyPhoneCodeTxt.setEnabled(true);
                    verifyPhoneCodeTxt.setSelected(true);
                    verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
                    verifyPhoneCodeTxt.setText(R.string.register_reget_code);
                }
            }
        });

        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort(getString(R.string.register_code_string));
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showLong(msg);
                verifyPhoneCodeTxt.setClickable(true);
                verifyPhoneCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
            }
        }, this, false);

        // The SMS request uses userPhone captured at the last text change. Success only shows a
        // toast.
        HttpMethods.getInstance().tokenClient().userLoginPhoneNumber(progressSubscriber, userPhone);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and cleared here as well, so it cannot keep updating a TextView
        // that belongs to a destroyed activity.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
        if (progressSubscriberBind != null)
            progressSubscriberBind.unsubscribe();
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
    }
}
