/*
 * Drives the withdrawal screen against a seeded fake server: each test opens
 * CashWithdrawalActivity, waits for an expected number of withdrawable order rows, picks rows,
 * taps 提现 and types the pay password into the CashPassWordDialog that appears. The first test
 * follows one successful withdrawal through the reloaded list, the withdrawal log, a log record's
 * detail and the income screen, then withdraws the rest. The second changes the server's
 * withdrawal rule and the rider's Alipay binding with serverWith and checks that the screen
 * refuses amounts outside the rule, a short password and an unbound account.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.widget.dialog.CashPassWordDialog;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawal of chosen orders' income to the bound Alipay account (张三). Seed: T1008 (6.13) can be withdrawn. */
public class CashWithdrawalTest extends RiderTestBase {

    /**
     * Starts a fresh withdrawal screen and waits until it lists exactly this many orders. The
     * calls in the first test pass 2, then 1, then 0, as orders are withdrawn.
     */
    private Activity cashWithdrawal(int orders) throws Exception {
        Activity cash = start(new Intent(context(), CashWithdrawalActivity.class));
        rows(cash, orders);
        return cash;
    }

    /**
     * The index is a child position in the RecyclerView, so it counts only rows that are laid out;
     * tapping a row toggles whether it is chosen.
     */
    private static void choose(Activity cash, int row) {
        tap(((RecyclerView) cash.findViewById(R.id.recycler_view)).getChildAt(row));
    }

    /** Taps 提现 and types the pay password digit by digit into the dialog it shows. */
    private static Dialog withdrawWithPassword(Activity cash, String digits) {
        // The newest dialog is taken as the password dialog; the assert fails the test if 提现 was
        // refused and no password dialog opened.
        tap(cash, R.id.yes_cash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CashPassWordDialog);
        // Digits are appended one at a time, as typing would, and no confirm button is tapped, so
        // the dialog itself must act once enough digits arrive.
        for (char c : digits.toCharArray()) ((EditText) dialog.findViewById(R.id.pet_input_dialog_password)).append(String.valueOf(c));
        return dialog;
    }

    @Test
    public void withdrawAChosenOrderWithThePayPasswordThenFindJustItInTheLog() throws Exception {
        // The added bill is index 2 in the seed's bills, and -259200000 ms is three days (3 ×
        // 86,400,000) back.
        serverWith(d -> {  // T1009, three days ago, beside today's T1008
            addBill(d, 9.4);
            d.getJSONArray("bills").getJSONObject(2).put("incomeTime", -259200000);
        });
        Activity cash = cashWithdrawal(2);
        // With no order chosen the 提现 button is hidden.
        assertEquals(View.GONE, cash.findViewById(R.id.yes_cash).getVisibility());
        choose(cash, 0);
        assertEquals("￥6.13", text(cash, R.id.allMoney));
        // A wrong password first; the log check further down shows it created no record.
        withdrawWithPassword(cash, "654321");
        awaitToast("支付密码错误");
        Dialog dialog = withdrawWithPassword(cash, "123456");
        // The password dialog shows the chosen amount and the bound Alipay name.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("6.13", "【张三】")));
        awaitToast("提现成功");
        rows(cash, 1);  // the list is reloaded: T1009 is left, and nothing is chosen
        assertEquals("￥0.00", text(cash, R.id.allMoney));

        tap(cash, R.id.cash_log);
        Activity log = follow(cash);
        rows(log, 2);  // the wrong password recorded nothing
        RecyclerView logs = log.findViewById(R.id.recycler_view);
        // The newest record comes first and reads 提现审核中 with the amount of this withdrawal.
        assertEquals(List.of("提现审核中", "6.13元"), texts(logs.getChildAt(0)).subList(0, 2));  // then the seed's 12.0
        tap(logs.getChildAt(0));
        Activity details = follow(log);
        await("the record", () -> text(details, R.id.logMoney).equals("6.13元"));
        assertEquals("提现审核中", text(details, R.id.logText));
        List<String> orders = texts(details.findViewById(R.id.orderList));
        assertTrue(orders.containsAll(List.of("T1008", "6.13元")) && !orders.contains("T1009"));

        // The income screen for rangeType 1 marks the withdrawn bill as 提现中.
        Activity income = start(new Intent(context(), IncomeDetailActivity.class).putExtra("rangeType", 1));
        assertTrue(rows(income, 1).contains("提现中"));
        Activity rest = cashWithdrawal(1);  // T1009 is left to withdraw
        choose(rest, 0);  // all chosen: the request names no order
        withdrawWithPassword(rest, "123456");
        awaitToast("提现成功");
        // Zero rows: every withdrawable order has been taken.
        cashWithdrawal(0);
    }

    @Test
    public void theChoiceMustKeepToTheRulesLimitsAndAlipayBeBound() throws Exception {
        serverWith(d -> {
            addBill(d, 8.0);
            // The rule becomes 7.0 to 10.0; the screen shows only the lower bound in ruleText.
            d.getJSONArray("withRules").getJSONObject(0).fluentPut("beginMoney", 7.0).put("endMoney", 10.0);
        });
        Activity cash = cashWithdrawal(2);
        assertEquals("大于等于7.0元", text(cash, R.id.ruleText));
        choose(cash, 0);  // 6.13: below 7
        assertEquals(View.GONE, cash.findViewById(R.id.yes_cash).getVisibility());
        // Choosing all adds 6.13 + 8.0 = 14.13, over the 10.0 maximum, so 提现 gives a toast and
        // opens no password dialog.
        tap(cash, R.id.cash_ly_all_choose);  // 14.13: above 10
        assertEquals("￥14.13", text(cash, R.id.allMoney));
        tap(cash, R.id.yes_cash);
        assertEquals("最大提现10.0", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CashPassWordDialog);
        tap(cash, R.id.cash_ly_all_choose);  // all were chosen: none now
        assertEquals("￥0.00", text(cash, R.id.allMoney));
        choose(cash, 1);  // 8.0
        // Only five digits of a six-digit password.
        Dialog dialog = withdrawWithPassword(cash, "12345");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("8.00"));
        // Half a second of real time lets any request the five digits might have sent finish; the
        // latest toast is still the earlier one, and the dialog stays open.
        long later = System.currentTimeMillis() + 500;
        await("half a second", () -> System.currentTimeMillis() > later);
        assertEquals("最大提现10.0", toast());  // five digits sent nothing
        assertTrue(dialog.isShowing());

        // With Alipay unbound, the screen shows the toast on loading and again on 提现, and no new
        // dialog opens (the latest is still the earlier one).
        serverWith(d -> d.getJSONArray("riders").getJSONObject(0).getJSONObject("alipay").put("isBinding", 0));
        cash = cashWithdrawal(1);
        assertEquals("未绑定支付宝", toast());
        choose(cash, 0);
        tap(cash, R.id.yes_cash);
        assertEquals("未绑定支付宝", toast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
