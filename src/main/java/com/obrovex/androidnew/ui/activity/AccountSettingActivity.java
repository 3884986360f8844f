/*
 * Screen where the user enters a withdrawal account number and name, requests an SMS code and
 * saves the account once the code is verified. setUpView shows the current wallet account and the
 * registered mobile from stored user data. onTextChanged copies both inputs into userPhone and
 * userName and toggles the send-code view. A save click validates the inputs and calls verifyCode,
 * whose success chains into bindingWallet; that call posts the account and hands phone and name
 * back to the caller. The countdown field is non-null while a code countdown exists, and onDestroy
 * stops it and unsubscribes both request subscribers.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Countdown;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SingleClick;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.VerifyUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.entity.UserWallet;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseActivity implements TextWatcher {
    //手机号和验证码的长度请求限制
    public static final int PHONE_LENGTH = 11;
    public static final int CODE_LENGTH = 6;

    @Bind(R.id.account_phone_txt)
    TextView accountPhoneTxt;
    @Bind(R.id.account_phone_edit)
    EditText accountPhoneEdit;
    @Bind(R.id.account_code_edit)
    EditText accountCodeEdit;
    @Bind(R.id.account_code_txt)
    TextView accountCodeTxt;
    @Bind(R.id.account_user_phone_txt)
    TextView accountUserPhoneTxt;
    @Bind(R.id.account_save_btn)
    Button accountSaveBtn;
    @Bind(R.id.account_name_edit)
    EditText accountNameEdit;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_account_setting, R.string.account_title, 0);
    }

    /**
     * 倒计时获取验证码
     */
    private Countdown countdown;
    //调用接口的时候，开启一个 ProgressDialog
    private ProgressSubscriber progressSubscriber;
    /**
     * Parsed from the preference "u"; when it is null the registered-mobile line shows an error
     * text instead.
     */
    private User user;//用户数据
    private UserWallet userWallet;//用户钱包数据
    /**
     * Stays empty unless the incoming wallet carries a user name; a non-empty value switches the
     * account line to the masked-name form.
     */
    private String userNameTag = "";
    /**
     * Null until the first text change in a watched view; the save checks use TextUtils.isEmpty,
     * so null counts as missing.
     */
    private String userName;//用户的姓名
    private String userPhone;//用户绑定支付宝的手机号
    /**
     * Subscriber of the bind request, held apart from progressSubscriber so onDestroy can
     * unsubscribe both.
     */
    private ProgressSubscriber progrss;

    @Override
    protected void setUpView() {
        user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        // One watcher serves three views, so a change in any of them re-runs onTextChanged.
        accountCodeTxt.addTextChangedListener(this);
        // Stays disabled until both phone and name are non-empty.
        accountCodeTxt.setEnabled(false);
        accountPhoneEdit.addTextChangedListener(this);
        accountNameEdit.addTextChangedListener(this);
        // The wallet extra may be absent; with no account number the "no account" text is shown.
        userWallet = getIntent().getParcelableExtra("withdraw_to_userWallet");
        if (userWallet != null && !TextUtils.isEmpty(userWallet.getWalletUserName()))
            userNameTag = userWallet.getWalletUserName();
        if (userWallet != null && !TextUtils.isEmpty(userWallet.getWalletAlipayAccount()))//填充手机和姓名内容
        {
            // Hides the first character of the name: a name "ABC" is shown as "*BC" after the
            // account and a run of spaces.
            if (!TextUtils.isEmpty(userNameTag))
                accountPhoneTxt.setText(getString(R.string.withdraw_account, userWallet.getWalletAlipayAccount()) + "       " + "*" + userNameTag.substring(1, userNameTag.length()));
            else
                accountPhoneTxt.setText(getString(R.string.withdraw_account, userWallet.getWalletAlipayAccount()));
        } else
            accountPhoneTxt.setText(getString(R.string.withdraw_account_null));

        if (user != null)//将注册的手机号显示出来
            accountUserPhoneTxt.setText(getString(R.string.account_phone_hint, user.getMobile()));
        else
            accountUserPhoneTxt.setText(getString(R.string.base_error));
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.account_code_txt, R.id.account_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_code_txt://发送验证码
                // The code request only goes out when SingleClick.isSingle() returns true.
                if (SingleClick.isSingle()) {
                    getCode();
                }
                break;
            case R.id.account_save_btn://保存
                // Checks run in order and the first failure shows its toast: empty phone field,
                // missing userPhone, missing userName, then an empty code field.
                if (accountPhoneEdit.getText().toString().equals(""))//没有绑定过手机且提交为空
                    Toasts.showShort(getString(R.string.withdraw_phone_null_hint));
                else if (TextUtils.isEmpty(userPhone))//绑定的手机不符合要求
                    Toasts.showShort(getString(R.string.register_phone_error));
                else if (TextUtils.isEmpty(userName))//姓名不符合要求
                    Toasts.showShort(getString(R.string.register_name_error));
                else if (accountCodeEdit.getText().toString().equals(""))
                    Toasts.showShort(getString(R.string.withdraw_code_null_hint));
                else {
                    if (SingleClick.isSingle()) {
                        verifyCode();
                    }
                }
                break;
        }
    }

    /**
     * 验证验证码
     * 验证通过后进行修改支付宝账户
     */
    private void verifyCode() {
        // The code check's success calls bindingWallet, so the account is only bound after the
        // server accepts the code; on failure the dialog is dismissed and the server message is
        // shown.
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                bindingWallet();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                if (progressSubscriber != null) {
                    progressSubscriber.dismissProgressDialog();
                }
                Toasts.showShort(msg);
            }
        }, this, true, R.string.account_save_ing);
        // Sends the text of the code field as entered.
        HttpMethods.getInstance().tokenClient().smsTestCommonCode(progressSubscriber, accountCodeEdit.getText().toString());
    }

    /**
     * 保存支付宝账户
     */
    private void bindingWallet()
    {
        // Request body: the typed phone as account number, the typed name as account name, and a
        // fixed account type of 1.
        JSONObject params = new JSONObject();
        params.put("accountNumber", userPhone);
        params.put("accountName", userName);
        params.put("accountType", 1);
        // On success the activity returns phone and name under "account_setting_phone" and
        // "account_setting_name" with RESULT_OK and closes.
        progrss = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                progressSubscriber.dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("account_setting_phone", userPhone);
                intent.putExtra("account_setting_name", userName);
                setResult(RESULT_OK, intent);
                finish();
                progressSubscriber.dismissProgressDialog();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                if (progressSubscriber != null) {
                    progressSubscriber.dismissProgressDialog();
                }
                Toasts.showShort("失败啦");
                Logs.e("msg:" + msg);
            }
        }, this, false);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), params.toString());
        // The JSON text is sent as the body of the wallet-bind call, and progrss receives the
        // result.
        HttpMethods.getInstance().tokenClient().payWalletBindAccount(progrss, body);

    }

    /**
     * 输入监听实现验证码的按钮的状态改变和背景色的改变
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Both fields are read on every change, whichever view fired, so userPhone and userName
        // always match the current inputs.
        userPhone = accountPhoneEdit.getText().toString();
        userName = accountNameEdit.getText().toString();
        // With no countdown, the send-code view follows the inputs. A running countdown keeps it
        // disabled, and a countdown that exists but is not running leaves it unchanged.
        if (countdown == null) {
            if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userName)) //手机号和姓名都不为空的时候才允许执行网络请求
            {
                accountCodeTxt.setEnabled(true);
                accountCodeTxt.setSelected(true);
                accountCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
            } else {
                accountCodeTxt.setEnabled(false);
                accountCodeTxt.setSelected(false);
                // Shown on each change that leaves phone or name empty.
                Toasts.showShort("请完善信息");
                accountCodeTxt.setTextColor(getResources().getColor(R.color.font_gray_color));
            }
        } else if (countdown.isRunning()) {
            accountCodeTxt.setEnabled(false);
            accountCodeTxt.setSelected(false);
            accountCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * 倒计时获取验证码。
     */
    private void getCode() {
        // Moves focus to the code field so the user can type the code that is about to arrive.
        accountCodeEdit.setFocusable(true);
        accountCodeEdit.setFocusableInTouchMode(true);
        accountCodeEdit.requestFocus();

        // Disabled at once so the code cannot be requested again while the countdown is starting.
        accountCodeTxt.setEnabled(false);
        accountCodeTxt.setSelected(false);
        // The countdown is given the send-code view to show on and the "get again" string.
        countdown = new Countdown(new Countdown.TextViewGetListener() {

            @Override
            public TextView OnGetShowTextView() {
                return accountCodeTxt;
            }
        }, getString(R.string.register_again_code));
        countdown.start();
        countdown.setCountdownListener(new Countdown.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpdate(int millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clearing the field lets onTextChanged's no-countdown branch control the view
                // again.
                countdown = null;
                // The view is re-enabled only for an 11-character phone that passes
                // VerifyUtil.isMobileNO. A 10-character entry leaves it disabled until the next
                // text change.
                if (userPhone.length() == PHONE_LENGTH) {//当手机号码的长度正确时
                    if (VerifyUtil.isMobileNO(userPhone)) {
                        accountCodeTxt.setEnabled(true);
                        accountCodeTxt.setSelected(true);
                        accountCodeTxt.setTextColor(getResources().getColor(R.color.font_theme_color));
                        accountCodeTxt.setText(R.string.register_reget_code);
                    }
                }
            }
        });
        //获取验证码的网络请求
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                Toasts.showShort(getString(R.string.register_code_string));
                Logs.e("VerifyPhoneActivity getCode onNext:" + entity.toString());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Logs.e("VerifyPhoneActivity getCode onError:" + msg);
                Toasts.showLong(msg);
            }
        }, this, false);
        // The request carries no phone value from this screen, only the subscriber.
        HttpMethods.getInstance().tokenClient().smsCommoncode(progressSubscriber);
    }


    @Override
    protected void onDestroy() {
        // The countdown is stopped before super.onDestroy so it stops acting on this screen's
        // views.
        if (countdown != null) {
            countdown.stop();
            countdown = null;
        }
        super.onDestroy();
        // Unsubscribes whichever of the two requests were started; each field is null if its
        // request never ran.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if(progrss != null)
        {
            progrss.unsubscribe();
        }
    }
}
