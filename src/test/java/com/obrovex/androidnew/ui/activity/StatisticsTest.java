/*
 * Checks the income and order statistics screens against the two seeded bills named in the class
 * comment, on a tall w360dp-h1500dp screen. A tab's date range decides which bills are listed and
 * summed. The custom query screen starts at today and is widened with a date picker.
 * startAYearEarlier() moves the start date back one year, which takes in the bill from three days
 * ago, and returns the date text the screen should then show.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Seed bills: T1008 today (6.13, order 30.0), T1009 three days ago (12.0, withdrawn, order 15.0). */
@Config(qualifiers = "w360dp-h1500dp")
public class StatisticsTest extends RiderTestBase {

    private static void tab(Activity a, int position) {
        // Taps the tab at the given child position of tab_date_type.
        tap(((ViewGroup) a.findViewById(R.id.tab_date_type)).getChildAt(position));
    }

    private static String totals(Activity a) {
        // Joins the bill count, the income and the order amount, so today's bill alone gives "1
        // 6.13 30.0".
        return text(a, R.id.tv_order_amount) + " " + text(a, R.id.tv_order_income) + " " + text(a, R.id.tv_order_fee_all);
    }

    /** Opens the start date's picker, turns its year wheel back by one (as a swipe does) and confirms. */
    private static String startAYearEarlier(Activity a) throws Exception {
        tap(a, R.id.rl_startTime);
        // The dialog's content holds the picker. Its child 2 contains the year NumberPicker as its
        // first child, and its child 0 holds the buttons, with 确定 at index 2.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(0);
        Method swipe = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        swipe.setAccessible(true);
        // setValueInternal(value, true) is NumberPicker's private setter with change notification,
        // the path a swipe takes. Plain setValue skips the value-change listener that the date
        // dialog reads.
        swipe.invoke(year, year.getValue() - 1, true);
        tap(((ViewGroup) picker.getChildAt(0)).getChildAt(2));  // 确定
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        // The expected text is today minus one year in yyyy-MM-dd form, the same format as the
        // startTime field.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void incomeOfTheTabsRangeAndOfChosenDates() throws Exception {
        Activity income = start(new Intent(context(), IncomeDetailActivity.class).putExtra("rangeType", 1));
        assertTrue(rows(income, 1).containsAll(List.of("外卖", "T1008", "未提现", "6.13")));
        // rangeType 1 covers only today, so only T1008 is counted.
        assertEquals("1 6.13 30.0", totals(income));
        tab(income, 3);
        assertTrue(rows(income, 2).containsAll(List.of("T1008", "T1009", "已提现", "12.0")));
        // Tab 3 covers both bills: a count of 2, income 6.13 + 12.0 = 18.13, and orders 30.0 +
        // 15.0 = 45.0.
        assertEquals("全部订单收入明细 2 18.13 45.0", text(income, R.id.tv_title) + " " + totals(income));

        tap(income, R.id.toolbar_right);
        Activity desc = follow(income);
        assertTrue(desc instanceof IncomeDetailDescActivity);
        tap(desc, R.id.tv_iknow);
        assertTrue(desc.isFinishing());

        tap(income, R.id.tv_custom_query);
        Activity custom = follow(income);
        // The custom screen opens with today as both start and end, so only T1008 shows.
        assertTrue(rows(custom, 1).contains("T1008"));  // from today to today
        assertEquals(startAYearEarlier(custom), text(custom, R.id.startTime));
        tap(custom, R.id.searchData);
        rows(custom, 2);
        // With the start a year back, T1009 from three days ago is included and the totals match
        // tab 3's.
        assertEquals("2 18.13 45.0", totals(custom));
    }

    @Test
    public void ordersOfTheTabsRangeAndOfChosenDates() throws Exception {
        Activity orders = start(new Intent(context(), OrderDetailActivity.class).putExtra("rangeType", 1));
        assertTrue(rows(orders, 1).containsAll(List.of("李女士", "外卖", "订单编号：T1008", "已超时", "￥30.0")));
        tab(orders, 1);
        // Tab 1's range reaches back far enough to list T1009 beside T1008.
        assertTrue(rows(orders, 2).containsAll(List.of("王先生", "取送件", "订单编号：T1009", "￥15.0")));
        tap(orders, R.id.tv_custom_query);
        Activity custom = follow(orders);
        assertTrue(rows(custom, 1).contains("订单编号：T1008"));
        startAYearEarlier(custom);
        tap(custom, R.id.searchData);
        assertTrue(rows(custom, 2).contains("订单编号：T1009"));
    }
}
