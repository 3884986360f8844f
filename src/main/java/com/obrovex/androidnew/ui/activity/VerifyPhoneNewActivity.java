/*
 * Shows the stored user's masked mobile number and lets them request and then submit an SMS code
 * for one of three flows, chosen by the verifyType intent extra: typeAlipay, tixianPw or loginPw.
 * setUpData reads the stored user and the extra. onViewClicked then sends a get-code tap to
 * getCode or getCode2, and a next tap to verifyCode or verifyCode2. Each request is kept in the
 * shared progressSubscriber field, and a successful code request starts a countdown that keeps the
 * get-code button disabled until it ends. onDestroy stops that countdown and unsubscribes the
 * latest request.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.AppUtils;
import com.lanvato.android.util.Countdown;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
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
 * 验证手机号页面
 */

public class VerifyPhoneNewActivity extends BaseActivity {
    @Bind(R.id.tv_mobile_number)
    TextView tvMobileNumber;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.verify_phone_next)
    TextView verifyPhoneNext;
    /**
     * Each request method replaces this with a new subscriber, so it only ever refers to the most
     * recent request, and that is the one onDestroy unsubscribes.
     */
    private ProgressSubscriber progressSubscriber;

    /**
     * Non-null only while a resend countdown is running; onFinish or onDestroy sets it back to
     * null.
     */
    private Countdown countdown;

    /**
     * Holds the intent's verifyType extra; the click handling and both request builders branch on
     * its exact string value.
     */
    private String VerifyType = "";

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_verify_phone_new, R.string.verify_phone_title, 0);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The user is stored as JSON under the key "u" and parsed again here; each request method
        // repeats this read rather than keeping the user in a field.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        VerifyType = getIntent().getStringExtra("verifyType");

        if (user != null && user.getMobile() != null && !user.getMobile().isEmpty()) {
            String sex = user.getMobile();
            // 中间四位用 * 遮盖，号码过短时直接显示
            try {
                // For "13812345678" this shows "138****5678". A number shorter than 7 characters
                // makes substring(7, ...) throw, so the catch shows it unmasked; exactly 7
                // characters gives "123****".
                tvMobileNumber.setText(sex.substring(0, 3) + "****" + sex.substring(7, sex.length()));
            } catch (Exception e) {
                tvMobileNumber.setText(sex);
            }

        } else {
            AppUtils.showToast("获取手机号失败!");
        }

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button turns on at four or more characters: "123" leaves it disabled
                // and grey, "1234" enables it and turns its text white.
                if (etVerifyCode.getText().toString().length() >= 4) {
                    verifyPhoneNext.setEnabled(true);
                    verifyPhoneNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    verifyPhoneNext.setEnabled(false);
                    verifyPhoneNext.setTextColor(getResources().getColor(R.color.black9));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.verify_phone_next})
    public void onViewClicked(View view) {
        // Any verifyType other than the three listed strings makes both taps do nothing.
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (VerifyType.equals("typeAlipay")) {
                    getCode();
                } else if (VerifyType.equals("tixianPw")) {
                    getCode2();
                } else if (VerifyType.equals("loginPw")) {
                    getCode2();
                }
                break;
            case R.id.verify_phone_next:
                // The verify request is only sent when SingleClick.isSingle() returns true; the
                // get-code branch above has no such check.
                if (SingleClick.isSingle()) {
                    if (VerifyType.equals("typeAlipay")) {
                        verifyCode();
                    } else if (VerifyType.equals("tixianPw")) {
                        verifyCode2();
                    } else if (VerifyType.equals("loginPw")) {
                        verifyCode2();
                    }

                }
                break;
        }
    }

    /**
     * Alipay flow: sends the stored user's id as riderId together with the typed code to
     * alipaySmsCheck. On success it opens BindAlipayActivity and closes this screen; on failure it
     * shows the server's message.
     */
    private void verifyCode() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("riderId", user.getUserId());
        maps.put("code", etVerifyCode.getText().toString());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {

                Intent intent = new Intent(VerifyPhoneNewActivity.this, BindAlipayActivity.class);
                startActivity(intent);

                finish();

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, this, true);

        HttpMethods.getInstance().tokenClientNew().alipaySmsCheck(progressSubscriber, maps);

    }

    /**
     * Password flows: sends the stored mobile number, the typed code and a type to verifySmsCode,
     * using the same mapping as getCode2 so that the check matches the code that was requested.
     */
    private void verifyCode2() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", user.getMobile());
        maps.put("code", etVerifyCode.getText().toString());
        // tixianPw maps to type "2" and loginPw to type "1".
        if (VerifyType.equals("tixianPw")) {
            maps.put("type", "2");
        } else if (VerifyType.equals("loginPw")) {
            maps.put("type", "1");
        }

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {

                // After a successful check, only tixianPw opens SetPayPasswordActivity; both flows
                // then finish this screen.
                if (VerifyType.equals("tixianPw")) {
                    Intent intent = new Intent(VerifyPhoneNewActivity.this, SetPayPasswordActivity.class);
                    startActivity(intent);
                } else if (VerifyType.equals("loginPw")) {

                }

                finish();

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, this, true);

        HttpMethods.getInstance().tokenClientNew().verifySmsCode(progressSubscriber, maps);
    }

    /**
     * Alipay flow: requests a code for riderId through alipaySendSms. The success handler is
     * identical to getCode2's.
     */
    private void getCode() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("riderId", user.getUserId());

        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                Toasts.showShort(getString(R.string.register_code_string));

                // Moves focus to the code field so the user can type the SMS code straight away.
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();

                // Disables and greys the get-code button so it cannot be tapped again while the
                // countdown runs.
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));

                // Countdown draws its progress on the TextView it gets from this listener, which
                // is tvGetCode, and uses the register_again_code string as its text.
                countdown = new Countdown(new Countdown.TextViewGetListener() {
                    @Override
                    public TextView OnGetShowTextView() {
                        return tvGetCode;
                    }
                }, getString(R.string.register_again_code));
                countdown.start();
                countdown.setCountdownListener(new Countdown.CountdownListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, it clears the field, restores the button's
                        // original label and colour, and enables it again for a new request.
                        countdown = null;
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(Color.parseColor("#AF31AF"));
                        tvGetCode.setEnabled(true);
                    }

                    @Override
                    public void onUpdate(int num) {

                    }
                });


            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("VerifyPhoneActivity getCode onError:" + message);
                Toasts.showLong(message);
            }
        }, this, true);

        HttpMethods.getInstance().tokenClientNew().alipaySendSms(progressSubscriber, maps);

    }

    /**
     * Password flows: requests a code for the stored mobile number through forgetPassword, with
     * type "2" for tixianPw and "1" for loginPw.
     */
    private void getCode2() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", user.getMobile());
        if (VerifyType.equals("tixianPw")) {
            maps.put("type", "2");
        } else if (VerifyType.equals("loginPw")) {
            maps.put("type", "1");
        }
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                Toasts.showShort(getString(R.string.register_code_string));

                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();

                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));

                // Same countdown setup as in getCode: it shows progress on tvGetCode and restores
                // the button when it finishes.
                countdown = new Countdown(new Countdown.TextViewGetListener() {
                    @Override
                    public TextView OnGetShowTextView() {
                        return tvGetCode;
                    }
                }, getString(R.string.register_again_code));
                countdown.start();
                countdown.setCountdownListener(new Countdown.CountdownListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        countdown = null;
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(Color.parseColor("#AF31AF"));
                        tvGetCode.setEnabled(true);
                    }

                    @Override
                    public void onUpdate(int num) {

                    }
                });


            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("VerifyPhoneActivity getCode onError:" + message);
                Toasts.showLong(message);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().forgetPassword(progressSubscriber, maps);
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that is still running so it no longer updates tvGetCode after the
        // screen is destroyed.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
        super.onDestroy();
        // Unsubscribing stops the result callbacks of the last request, which would otherwise
        // start activities or touch views on a destroyed screen.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
    }
}
