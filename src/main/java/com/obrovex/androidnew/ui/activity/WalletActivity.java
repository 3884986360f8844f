/*
 * Shows the user's wallet balance and the unsettled amount, and opens the withdraw screen. The
 * status layout's onLoad callback starts a two-step chain: payWalletMywallet fills the balance,
 * then its success triggers statisticsNoSettlement for the unsettled amount. Hiding the status
 * layout happens only when both steps succeed, and either failure shows its error state. A
 * successful withdrawal comes back through onActivityResult, which updates the shown balance and
 * the cached UserWallet.
 */
package com.obrovex.androidnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.statuslayout.StatusLayoutManager;
import com.lanvato.android.statuslayout.StatusLayoutUtil;
import com.lanvato.android.util.Logs;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.entity.UserWallet;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.KmUtil;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {

    @Bind(R.id.wallet_money_txt)
    TextView walletMoneyTxt;
    @Bind(R.id.wallet_ing_txt)
    TextView walletIngTxt;
    @Bind(R.id.wallet_btn)
    Button walletBtn;
    @Bind(R.id.activity_wallet)
    LinearLayout activityWallet;


    /**
     * Stays null until the first wallet fetch succeeds. It is passed to WithdrawActivity as-is and
     * updated after a withdrawal.
     */
    private UserWallet userWallet;

    private int userWallets;

    /**
     * The field is shared by both steps of the chain, so it holds whichever request started last.
     * onDestroy unsubscribes only that one.
     */
    private ProgressSubscriber progressSubscriber;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_wallet, R.string.wallet_title, R.menu.menu_money_info, 0);
    }

    @Override
    protected void setUpView() {
        // A placeholder amount is shown until the fetch replaces it.
        walletMoneyTxt.setText(getString(R.string.order_money_front, "0.0"));

        // getUserWallet is invoked only from this onLoad callback, so every load and retry
        // restarts the whole two-step chain.
        statusLayoutManager = StatusLayoutUtil.getInstance().getStatusLayout(WalletActivity.this, activityWallet, new StatusLayoutUtil.OnLoadListener() {
            @Override
            public void onLoad() {
                getUserWallet();
            }
        });

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    private void getUserWallet() {
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Logs.e("这是请求下来的钱傲：" + o.toString());
                JSONObject json = JSON.parseObject(o.toString());
                // The JSON is parsed into UserWallet, and the balance shown comes from
                // getWalletRunerAmount formatted by KmUtil. The second request is started only
                // after this succeeds.
                userWallet = JSONObject.parseObject(json.toString(), UserWallet.class);
                userWallets = json.getIntValue("walletExtractAmount");
                walletMoneyTxt.setText(getString(R.string.order_money_front, KmUtil.getInstance().getMoney(userWallet.getWalletRunerAmount())));
                getUserIngWallet();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Logs.e("msg wallet:" + msg);
                statusLayoutManager.showError();
            }
        }, this, false);

        HttpMethods.getInstance().tokenClient().payWalletMywallet(progressSubscriber);
    }

    private void getUserIngWallet() {
        progressSubscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                JSONObject json = JSON.parseObject(o.toString());
                if (json.containsKey("amount")) {
                    walletIngTxt.setText(getString(R.string.order_money_front, KmUtil.getInstance().getMoney(json.getInteger("amount"))));
                }
                // Hiding the status layout's root uncovers the content, and this happens only once
                // both requests have succeeded. A response without "amount" leaves walletIngTxt as
                // it was.
                statusLayoutManager.getRootLayout().setVisibility(View.GONE);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String msg) {
                Logs.e("msg wallet:" + msg);
                statusLayoutManager.showError();
            }
        }, this, false);

        HttpMethods.getInstance().tokenClient().statisticsNoSettlement(progressSubscriber);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_wallet_small_money:
                startActivity(new Intent(this, MoneyInfoActivity.class));
                break;
        }
        // Returns true for every item, so unrecognised items are consumed as well.
        return true;
    }

    @OnClick(R.id.wallet_btn)
    public void onViewClicked() {
        //跳转提现
        startActivityForResult(new Intent(this, WithdrawActivity.class).putExtra("wallet_to_userWallet",userWallet), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the withdraw launch in onViewClicked. A missing extra reads as 0.
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            //提现后余额跟新
            float money = data.getFloatExtra("withdraw_to_money", 0);
            // Shown like the fetched balance, in yuan with two decimals (26.13 - 15 shows "11.13").
            walletMoneyTxt.setText(getString(R.string.order_money_front, KmUtil.getInstance().getMoney(Math.round(money * 100))));
            // Stored as a rounded integer in hundredths: 12.34 becomes 1234. Math.round keeps
            // float error such as 1233.9999 from truncating to 1233. It is the balance that
            // WithdrawActivity offers next time.
            userWallet.setWalletRunerAmount(Math.round(money * 100));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest subscriber is unsubscribed, whichever of the two chained requests that
        // is.
        if (progressSubscriber != null)
            progressSubscriber.unsubscribe();
    }
}
