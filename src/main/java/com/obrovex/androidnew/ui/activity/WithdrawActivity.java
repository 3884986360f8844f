/*
 * Withdrawal screen: it reads a `UserWallet` from the intent and shows the payout account and the
 * balance. It lets the user change the account through `AccountSettingActivity`, fill in the whole
 * balance, and submit an amount. `setUpData` reads the wallet that `setUpView` loads, so it relies
 * on that order. Balances come in hundredths: the raw amount is divided by 100 for display and
 * comparison, and the submitted amount is multiplied by 100 before sending. On a successful
 * request the screen returns the remaining balance as its result and finishes.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.UserWallet;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.KmUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p/>
 * This Module:提现模块
 */

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.withdraw_phone_txt)
    TextView withdrawPhoneTxt;
    @Bind(R.id.withdraw_ll)
    LinearLayout withdrawLl;
    @Bind(R.id.withdraw_money_edit)
    EditText withdrawMoneyEdit;
    @Bind(R.id.withdraw_math_txt)
    TextView withdrawMathTxt;
    @Bind(R.id.withdraw_small_txt)
    TextView withdrawSmallTxt;
    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;
    /**
     * Holds the wallet's user name, or stays empty when there is none; only a masked form of it is
     * ever shown.
     */
    private String userNameTag = "";
    /**
     * Null when the intent lacks the extra; `setUpData` checks for that before using it.
     */
    private UserWallet userWallet;
    /**
     * The amount parsed from the input, in the same units as the balance divided by 100.
     */
    private float money;
    /**
     * Kept as a field so both callbacks can dismiss its dialog and `onDestroy` can unsubscribe it.
     */
    private ProgressSubscriber progress;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_withdraw, R.string.withdraw_title, 0);
    }

    @Override
    protected void setUpView() {
        userWallet = getIntent().getParcelableExtra("wallet_to_userWallet");
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        if (userWallet != null && !TextUtils.isEmpty(userWallet.getWalletUserName())) {
            userNameTag = userWallet.getWalletUserName();
        }
        if (userWallet != null && !TextUtils.isEmpty(userWallet.getWalletAlipayAccount())) {
            // The name is masked by dropping its first character after a star, so a name "abc" is
            // shown as "*bc".
            if (!TextUtils.isEmpty(userNameTag))
                withdrawPhoneTxt.setText(getString(R.string.withdraw_account, userWallet.getWalletAlipayAccount()) + "       *" + userNameTag.substring(1, userNameTag.length()));
            else
                withdrawPhoneTxt.setText(getString(R.string.withdraw_account, userWallet.getWalletAlipayAccount()));
        } else {
            withdrawPhoneTxt.setText(getString(R.string.withdraw_account_null));
        }
        // Shows the balance formatted by `KmUtil` from the raw amount; with no wallet this label
        // is left unchanged.
        if (userWallet != null)
            withdrawMathTxt.setText(getString(R.string.withdraw_withdraw_math1, KmUtil.getInstance().getMoney(userWallet.getWalletRunerAmount())));


    }


    @OnClick({R.id.withdraw_ll, R.id.withdraw_small_txt, R.id.withdraw_btn})
    public void onViewClicked(View view) {
        // One handler serves all three bound views, and the branch is chosen by the view id.
        switch (view.getId()) {
            case R.id.withdraw_ll:
                //设置支付宝
                startActivityForResult(new Intent(this, AccountSettingActivity.class).putExtra("withdraw_to_userWallet", userWallet), 1);
                break;
            case R.id.withdraw_small_txt:
                //全部提现
                withdrawMoneyEdit.setText(userWallet.getWalletRunerAmount() / 100f + "");
                break;
            case R.id.withdraw_btn:

                // The checks run in order and each shows its own toast and stops: account present,
                // input non-empty, input numeric, balance at least 10, amount at least 10.
                if (TextUtils.isEmpty(userWallet.getWalletAlipayAccount())) {//提现帐号不能为空
                    Toasts.showShort(getString(R.string.withdraw_account_null_hint));
                    return;
                }

                if (withdrawMoneyEdit.getText().toString().equals("")) {
                    Toasts.showShort(getString(R.string.withdraw_account_money_hint));
                    return;
                }
                try {
                    // Parsing fails on text such as "abc", which is reported with the same hint as
                    // an empty input.
                    money = Float.parseFloat(withdrawMoneyEdit.getText().toString());
                } catch (NumberFormatException e) {
                    Toasts.showShort(getString(R.string.withdraw_account_money_hint));
                    return;
                }
                // The toast shows the shortfall, so a raw balance of 750 (7.5) reports 2.5 still
                // needed.
                if (userWallet.getWalletRunerAmount() / 100f < 10) {
                    Toasts.showShort(getString(R.string.withdraw_input_math_hint, (10 - (userWallet.getWalletRunerAmount() / 100f)) + ""));
                    return;
                }

                if (money < 10) {
                    Toasts.showShort(getString(R.string.withdraw_withdraw_math3));
                    return;
                }
                walletApply();
                break;
        }
    }

    /**
     * 提现
     * extractAccount	否	string	支付宝/银行卡号	String	支付宝/银行卡号
     * extractAmount	是	int	金额	int	金额
     * extractPass	否	int	用户取出方式	int	1.支付宝
     * 2.银行
     */
    private void walletApply() {
        // The JSON carries the account, the amount in hundredths and a pass value of 1, which the
        // doc comment above lists as Alipay.
        JSONObject object = new JSONObject();
        object.put("extractAccount", userWallet.getWalletAlipayAccount());
        // Converts back to hundredths: 12.5 becomes 1250, and the int cast drops any remaining
        // fraction.
        object.put("extractAmount", (int) (money * 100));
        object.put("extractPass", 1);
        progress = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toasts.showShort("提现成功，等待审核");
                Logs.e("o:" + o.toString());
                Intent intent = new Intent();
                // Returns the remaining balance in display units, so a raw balance of 5000 minus
                // an amount of 20 gives 30.0.
                intent.putExtra("withdraw_to_money", (userWallet.getWalletRunerAmount() / 100f) - money);
                setResult(RESULT_OK, intent);
                finish();
                // The dialog is dismissed after `finish()`, because `finish` does not stop the
                // rest of the callback from running.
                progress.dismissProgressDialog();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Toasts.showShort(msg);
                Logs.e("msg:" + msg);
                progress.dismissProgressDialog();
            }
        }, this, true, R.string.withdraw_withdraw_ing);
        // The JSON text is sent as the raw request body under this media type.
        MediaType mediaType = MediaType.parse("multipart/form-data; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, object.toString());
        // `progress` is passed as the subscriber, so the listeners above receive the request's
        // outcome.
        HttpMethods.getInstance().tokenClient().payWalletApplyExtract(progress, body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when the child screen reports OK and returns data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // Masks the returned name the same way as `setUpData` before showing it with
                    // the new account.
                    withdrawPhoneTxt.setText(getString(R.string.withdraw_account, data.getStringExtra("account_setting_phone") + "       *" + data.getStringExtra("account_setting_name").substring(1, data.getStringExtra("account_setting_name").length())));
                    // Updates the wallet in place, so a later submit uses the account just chosen.
                    userWallet.setWalletAlipayAccount(data.getStringExtra("account_setting_phone"));
                    userWallet.setWalletUserName(data.getStringExtra("account_setting_name"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending request from reaching the callbacks after the screen is
        // destroyed.
        if (progress != null)
            progress.unsubscribe();
    }
}
