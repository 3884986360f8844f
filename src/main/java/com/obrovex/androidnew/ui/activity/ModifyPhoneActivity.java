/*
 * Lets a signed-in user prove they own the current phone number before changing it, either with an
 * SMS code or with an ID card number. The stored user record supplies the mobile for every
 * request. Text watchers enable the next button only when the active field's input passes its
 * check, and onViewClicked dispatches taps by view id. tv_cut_type swaps between the two input
 * panels and sets mCutType, which decides which verification request the next button sends. A
 * successful verification opens ModifyNewPhoneActivity and closes this screen; errors are shown as
 * toasts.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.AppUtils;
import com.lanvato.android.util.Countdown;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.Validator;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity {
    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.verify_phone_next)
    TextView verifyPhoneNext;
    @Bind(R.id.tv_cut_type)
    TextView tvCutType;
    @Bind(R.id.tv_del)
    ImageView tvDel;
    @Bind(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @Bind(R.id.ll_idcard)
    LinearLayout llIdcard;
    /**
     * Set while a resend countdown runs and cleared when it finishes, so onDestroy only stops a
     * countdown that is still active.
     */
    private Countdown countdown;
    /**
     * Each request overwrites this field, so only the latest request's subscriber is unsubscribed
     * in onDestroy.
     */
    private ProgressSubscriber progressSubscriber;
    private int mCutType = 0;//0 短信，1   身份证号

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_modify_phone, R.string.modify_phone_title, 0);
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The user is read as JSON from preferences under key "u". When the entry is missing or
        // unparsable this only shows a toast; each request method reads the user again on its own.
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        if (user != null && user.getMobile() != null && !user.getMobile().isEmpty()) {
            String hintInfo = user.getMobile();
        } else {
            AppUtils.showToast("获取手机号失败!");
        }
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Four characters is the only check on the code: "123" leaves next disabled and
                // "1234" enables it. Both watchers write the same button, so whichever field
                // changed last decides its state.
                if (etVerifyCode.getText().toString().length() >= 4) {
                    verifyPhoneNext.setEnabled(true);
                } else {
                    verifyPhoneNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // After every keystroke the next button follows Validator.isIDCard on the whole
                // text.
                boolean isID = Validator.isIDCard(etIdcard.getText().toString());
                if (isID) {
                    verifyPhoneNext.setEnabled(true);
                } else {
                    verifyPhoneNext.setEnabled(false);
                }
                // INVISIBLE rather than GONE keeps the clear icon's space, so the row does not
                // shift when the icon appears.
                if (etIdcard.getText().toString().length() > 0) {
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvDel.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.verify_phone_next, R.id.tv_cut_type, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The request is sent only when SingleClick.isSingle() returns true.
                if (SingleClick.isSingle()) {
                    getCode();
                }

                break;
            case R.id.verify_phone_next:
                if (SingleClick.isSingle()) {
                    // mCutType, not the visible panel, picks the request, so it must stay in step
                    // with the toggle below.
                    if (mCutType == 0) {
                        verifyCode();
                    } else {
                        verifyIdCard();
                    }
                }
                break;
            case R.id.tv_cut_type:
                // The current label decides which way the toggle goes. The lost-phone prompt
                // switches to ID card mode and relabels the link to lead back to SMS; any other
                // label switches back to SMS mode.
                if (tvCutType.getText().equals("手机丢了，原号码丢失？")) {
                    tvCutType.setText("手机验证码验证");
                    mCutType = 1;
                    cutIdCard();
                } else {
                    tvCutType.setText("手机丢了，原号码丢失？");
                    mCutType = 0;
                    cutPhoneCode();
                }
                break;
            case R.id.tv_del:
                if (SingleClick.isSingle()) {
                    // Emptying the field fires the ID watcher, which disables next and hides this
                    // clear icon.
                    etIdcard.setText("");
                }

                break;
        }
    }

    private void cutIdCard() {

        llIdcard.setVisibility(View.VISIBLE);
        llPhoneCode.setVisibility(View.GONE);
        // Setting the same text again fires the ID card watcher. The next button is then
        // re-evaluated for the ID input instead of keeping the state left by the SMS field.
        etIdcard.setText(etIdcard.getText().toString());
    }

    private void cutPhoneCode() {
        llIdcard.setVisibility(View.GONE);
        llPhoneCode.setVisibility(View.VISIBLE);
        // Same re-trigger for the SMS watcher, which restores the four-character rule on the next
        // button.
        etVerifyCode.setText(etVerifyCode.getText().toString());
    }

    /**
     * 通过身份证验证
     */
    private void verifyIdCard() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);

        Map<String, Object> parameter = new HashMap();
        // The stored mobile is sent together with the typed ID number.
        parameter.put("mobile", user.getMobile());
        parameter.put("identityCode", etIdcard.getText().toString());
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // On success the flow moves on to entering the new number and this activity
                // finishes, so Back does not return to the verification step.
                startActivity(new Intent(ModifyPhoneActivity.this, ModifyNewPhoneActivity.class));
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, ModifyPhoneActivity.this, true);
        HttpMethods.getInstance().tokenClientNew().verifyIdentityUpdateRiderMobile(progressSubscriber, parameter);
    }

    private void verifyCode() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        Map<String, Object> parameter = new HashMap();
        parameter.put("mobile", user.getMobile());
        parameter.put("code", etVerifyCode.getText().toString());
        // Sends the same type value as getCode, which requested the code being checked here.
        parameter.put("type", "4");
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                startActivity(new Intent(ModifyPhoneActivity.this, ModifyNewPhoneActivity.class));
                finish();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Toasts.showShort(message);
            }
        }, ModifyPhoneActivity.this, true);
        HttpMethods.getInstance().tokenClientNew().verifySmsCode(progressSubscriber, parameter);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        Map<String, Object> parameter = new HashMap();
        parameter.put("mobile", user.getMobile());
        parameter.put("type", "4");
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                Toasts.showShort(getString(R.string.register_code_string));
                // Focus moves to the code field so the received code can be typed right away.
                etVerifyCode.setFocusableInTouchMode(true);
                etVerifyCode.requestFocus();
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(Color.parseColor("#CCCCCC"));
                // The countdown gets tvGetCode through the callback, writes its text there and
                // uses register_again_code as its label. The button stays disabled and grey until
                // onFinish.
                countdown = new Countdown(new Countdown.TextViewGetListener() {
                    @Override
                    public TextView OnGetShowTextView() {
                        return ModifyPhoneActivity.this.tvGetCode;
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
                        // onFinish restores the label, the accent colour and the enabled state
                        // changed when the countdown started, so a new code can be requested.
                        countdown = null;
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(Color.parseColor("#AF31AF"));
                        tvGetCode.setEnabled(true);
                    }
                });
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                Logs.e("VerifyPhoneActivity getCode onError:" + message);
                Toasts.showLong(message);
            }
        }, ModifyPhoneActivity.this, true);
        // The code request goes through the forgetPassword endpoint with the mobile and type.
        HttpMethods.getInstance().tokenClientNew().forgetPassword(progressSubscriber, parameter);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped first so it no longer updates tvGetCode after the screen is
        // gone.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
        super.onDestroy();
        // Unsubscribing the latest request's subscriber keeps its result from reaching this
        // destroyed screen.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
    }
}
