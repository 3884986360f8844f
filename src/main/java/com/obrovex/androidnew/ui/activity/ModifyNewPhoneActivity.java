/*
 * Moves the signed-in account to a new phone number. The user types the number, requests an SMS
 * code, enters it and submits. Two text watchers enable the get-code and next buttons only for a
 * phone of at least 11 characters and, for next, a code of at least 4. getCode and
 * updateRiderMobile send requests through ProgressSubscriber and keep the latest subscriber so
 * onDestroy can cancel it. The timeEnd flag is cleared when a code is sent and set again when the
 * countdown finishes, so text edits cannot re-enable the code button mid-countdown.
 */
package com.obrovex.androidnew.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.AppUtils;
import com.lanvato.android.util.Countdown;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.LoginUtil;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.util.HashMap;

public class ModifyNewPhoneActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.verify_phone_next)
    TextView verifyPhoneNext;
    @Bind(R.id.tv_del)
    ImageView tvDel;
    /**
     * Holds only the most recent request's subscriber, because each new request overwrites it.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Filled from the verifyType intent extra in setUpData. It is null if the extra is absent.
     */
    private String VerifyType = "";

    private Countdown countdown; //倒计时Task
    /**
     * True while no countdown runs. The phone watcher checks it before enabling tvGetCode.
     */
    private boolean timeEnd = true; //判断是否倒计时结束


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_modify_new_phone, R.string.modify_new_phone_title, 0);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Parses the saved user from preferences to check that a mobile is on file. If it is
        // missing or empty, only a toast is shown and the screen stays usable.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        VerifyType = getIntent().getStringExtra("verifyType");

        if (user != null && user.getMobile() != null && !user.getMobile().isEmpty()) {
            user.getMobile();
        } else {
            AppUtils.showToast("获取手机号失败!");
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE, so the clear icon keeps its space and the row does
                // not shift as text appears or disappears.
                if (etPhone.getText().toString().length() > 0) {
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvDel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 11 digits with no countdown running and a 4-digit code enable both
                // buttons. Deleting down to 10 digits disables both, whether or not a countdown is
                // running.
                if (etPhone.getText().toString().length() >= 11) {
                    if (timeEnd) {
                        tvGetCode.setEnabled(true);
                    }
                    // When the phone is long enough, this watcher only switches next on, never
                    // off. The code watcher turns it off when the code gets shorter.
                    if (etVerifyCode.getText().toString().length() >= 4) {
                        verifyPhoneNext.setEnabled(true);
                    }
                } else {
                    tvGetCode.setEnabled(false);
                    verifyPhoneNext.setEnabled(false);
                }
            }
        });


        etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lengths are checked because either field may change last, so each watcher
                // re-checks the pair.
                if (etVerifyCode.getText().toString().length() >= 4 && etPhone.getText().toString().length() >= 11) {
                    verifyPhoneNext.setEnabled(true);
                } else {
                    verifyPhoneNext.setEnabled(false);
                }
            }
        });

    }


    @OnClick({R.id.tv_del, R.id.tv_get_code, R.id.verify_phone_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                if (SingleClick.isSingle()) {
                    // Clearing the text fires the phone watcher, which hides this icon and
                    // disables both buttons.
                    etPhone.setText("");
                }
                break;
            case R.id.tv_get_code:    //获取验证码
                if (SingleClick.isSingle()) {
                    getCode();
                }
                break;
            case R.id.verify_phone_next:     // 下一步
                if (SingleClick.isSingle()) {
                    updateRiderMobile();
                }
                break;
        }
    }

    private void updateRiderMobile() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        // The old number comes from the saved user; the new number and the code come from the two
        // inputs.
        map.put("oldMobile", user.getMobile());
        map.put("nowMobile", etPhone.getText().toString());
        map.put("code", etVerifyCode.getText().toString());
        progressSubscriber = new ProgressSubscriber<String>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                AppUtils.showToast("修改成功！请使用新手机号码登录",Toast.LENGTH_SHORT);
                // On success the session is ended through LoginUtil before finishing, so the user
                // signs in again with the new number, as the toast tells them.
                LoginUtil.getInstance().logout(ModifyNewPhoneActivity.this);
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMsg) {
                Toasts.showShort(errorMsg);
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().updateRiderMobile(progressSubscriber, map);
    }


    private void getCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString());
        map.put("type", "4");
        progressSubscriber = new ProgressSubscriber<String>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object s) {
                Toasts.showShort(getString(R.string.register_code_string));
                // Moves focus to the code field once the SMS request succeeds.
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();
                // Setting timeEnd to false keeps the phone watcher from re-enabling tvGetCode
                // while the countdown uses that same label.
                timeEnd = false;
                tvGetCode.setEnabled(false);
                // Countdown is given tvGetCode to show its progress, with the register_again_code
                // string as its text.
                countdown = new Countdown(new Countdown.TextViewGetListener() {
                    @Override
                    public TextView OnGetShowTextView() {
                        return tvGetCode;
                    }
                }, getString(R.string.register_again_code));

                countdown.start();
                // The listener is attached after start(). Its onFinish is what restores the
                // button.
                countdown.setCountdownListener(new Countdown.CountdownListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onUpdate(int second) {
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field tells onDestroy that no countdown is left to stop.
                        countdown = null;
                        timeEnd = true;
                        tvGetCode.setText("获取验证码");
                        // Re-enables the button only if the phone still has at least 11
                        // characters, matching the watcher's rule.
                        if (etPhone.getText().toString().length() >= 11) {
                            tvGetCode.setEnabled(true);
                        }
                    }
                });
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMsg) {
                Toasts.showLong(errorMsg);
            }
        }, this, true);

        // Sends the mobile and type map through the forgetPassword endpoint. Success starts the
        // countdown; an error shows the server message in a long toast.
        HttpMethods.getInstance().tokenClientNew().forgetPassword(progressSubscriber, map);
    }


    @Override
    protected void onDestroy() {
        // Stops a running countdown so it no longer updates tvGetCode after the screen is gone.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
        super.onDestroy();
        // Unsubscribing cancels the latest request, so its callbacks do not toast, log out or
        // finish a destroyed activity.
        if (progressSubscriber != null) progressSubscriber.unsubscribe();
    }
}
