/*
 * Drives the wallet and withdrawal screens against the test server. wallet() opens the wallet and
 * waits until its figures have loaded. withdraw() goes on to the withdrawal screen, types and
 * submits an amount, and returns that screen without waiting for the outcome, so each test reads
 * or awaits the result itself.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import java.util.List;
import org.junit.Test;

/** The old server's wallet (amounts in fen). Seed balance 6.13: bills 6.13 + 12.0, withdrawn 12.0. */
public class WalletTest extends RiderTestBase {

    private Activity wallet() throws Exception {
        Activity wallet = start(new Intent(context(), WalletActivity.class));
        // The pending text starts with the currency sign only once the server's figures are on
        // screen.
        await("the wallet", () -> text(wallet, R.id.wallet_ing_txt).startsWith("¥"));
        return wallet;
    }

    private Activity withdraw(Activity wallet, String amount) throws Exception {
        tap(wallet, R.id.wallet_btn);
        Activity withdraw = follow(wallet);
        type(withdraw, R.id.withdraw_money_edit, amount);
        tap(withdraw, R.id.withdraw_btn);
        return withdraw;
    }

    @Test
    public void walletShowsBalanceAndPendingThenWithdrawsAndListsIt() throws Exception {
        // With the added 20.0 bill the balance becomes 6.13 + 20.0 = 26.13.
        serverWith(d -> addBill(d, 20.0));
        Activity wallet = wallet();
        assertEquals("¥26.13 ¥25.50", text(wallet, R.id.wallet_money_txt) + " " + text(wallet, R.id.wallet_ing_txt));  // pending: T1006 17.50 + T1007 8.00
        Activity withdraw = withdraw(wallet, "15");
        assertEquals("可提现金额26.13元", text(withdraw, R.id.withdraw_math_txt));
        await("the withdrawal", withdraw::isFinishing);
        assertEquals("提现成功，等待审核", toast());
        returnResult(wallet, withdraw);
        // Once the withdrawal screen's result is handed back, the wallet shows 26.13 - 15 = 11.13.
        assertEquals("¥11.13", text(wallet, R.id.wallet_money_txt));
        tap(wallet, R.id.wallet_btn);
        assertEquals("可提现金额11.13元", text(follow(wallet), R.id.withdraw_math_txt));

        ((Toolbar) wallet.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_wallet_small_money, 0);
        RecyclerView streams = follow(wallet).findViewById(R.id.recycler_view);
        // Five streams are expected: the three bills and the earlier withdrawal, plus this one.
        // More than one child means rows are laid out before their texts are read.
        await("the streams", () -> streams.getAdapter() != null && streams.getAdapter().getItemCount() == 5 && streams.getChildCount() > 1);
        // Texts holding a slash are dropped, which leaves the title and amount of the two newest
        // entries: the pending withdrawal, then the 20.0 income.
        assertEquals(List.of("提现(审核中)", "-15.0", "订单收益", "+20.0"), texts(streams).subList(0, 6).stream().filter(t -> !t.contains("/")).toList());
    }

    @Test
    public void withdrawalChecksBalanceAmountAndTheAccountWhichIsSetWithAnSmsCode() throws Exception {
        Activity withdraw = withdraw(wallet(), "10");
        // The seed balance of 6.13 is below the 10 minimum, so the shortfall shown is 10 - 6.13 =
        // 3.87.
        assertEquals("还差3.87元才能提现", toast());

        // Emptying the account leaves a 26.13 balance that passes the balance check, so the
        // missing account is what gets reported.
        serverWith(d -> {
            addBill(d, 20.0);
            d.getJSONArray("riders").getJSONObject(0).getJSONObject("wallet").put("account", "");
        });
        withdraw = withdraw(wallet(), "20");
        assertEquals("未设置提现账户 请先设置提现账户", text(withdraw, R.id.withdraw_phone_txt) + " " + toast());
        tap(withdraw, R.id.withdraw_ll);
        Activity account = follow(withdraw);
        type(account, R.id.account_name_edit, "李四");
        type(account, R.id.account_phone_edit, "13900000009");
        tap(account, R.id.account_code_txt);
        // The code is awaited at 13800000001, not at the account phone typed above.
        await("the SMS code", () -> server.sentCode("13800000001") != null);
        type(account, R.id.account_code_edit, server.sentCode("13800000001"));
        tap(account, R.id.account_save_btn);
        await("the account saved", account::isFinishing);
        returnResult(withdraw, account);
        assertEquals("支付宝账号：13900000009       *四", text(withdraw, R.id.withdraw_phone_txt));

        type(withdraw, R.id.withdraw_money_edit, "5");
        tap(withdraw, R.id.withdraw_btn);
        assertEquals("单次提现金额不能少于10元", toast());
        type(withdraw, R.id.withdraw_money_edit, ".");
        tap(withdraw, R.id.withdraw_btn);
        assertEquals("请输入提现金额", toast());
        type(withdraw, R.id.withdraw_money_edit, "30");
        tap(withdraw, R.id.withdraw_btn);
        // Only this refusal is awaited rather than read at once: 30 passes the input checks but
        // exceeds the 26.13 balance.
        awaitToast("余额不足");
        type(withdraw, R.id.withdraw_money_edit, "20");
        tap(withdraw, R.id.withdraw_btn);
        await("the withdrawal to the new account", withdraw::isFinishing);
    }
}
