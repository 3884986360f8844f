/*
 * Opens Home on the my-page tab and reads the rider's profile and today's figures. It then
 * switches the range spinner to all and checks the new figures and the income detail screen they
 * open. Last come the service-line call and the rider's shop list.
 */
package com.obrovex.androidnew.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.ui.activity.HomeActivity;
import com.obrovex.androidnew.ui.activity.IncomeDetailActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyPageTest extends RiderTestBase {

    @Test
    public void myPageShowsTheRiderAndTheRangesFiguresAndOpensItsScreens() throws Exception {
        Activity home = start(new Intent(context(), HomeActivity.class));
        tap(home, R.id.home_tab_05_layout);
        // Today's income is awaited as the sign that the page's data has loaded.
        await("today's figures", () -> text(home, R.id.home_05_today_money_txt).equals("6.13元"));
        View mine = ((HomeActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RightFirstFragment).findFirst().get().getView();
        assertTrue(texts(mine).containsAll(List.of("张骑手", "生效中", "平台骑手", "专送分成85.5%", "外单分成70%", "跑腿分成80%", "共1单", "今日收入")));

        ((Spinner) mine.findViewById(R.id.left_type_spinner)).setSelection(3);  // the order tab has a spinner of this id too
        // Over the whole range the figures grow to 18.13 from two orders.
        await("all figures", () -> text(home, R.id.home_05_today_money_txt).equals("18.13元"));
        assertEquals("共2单 全部收入", text(home, R.id.home_05_count_money_txt) + " " + text(home, R.id.home_05_today_order_txt));
        tap(home, R.id.ll_money);
        Intent income = shadowOf(home).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), income.getComponent().getClassName());
        // Spinner position 3 is sent on as rangeType 4. Because getIntExtra defaults to 0 here, a
        // missing extra fails the check.
        assertEquals(4, income.getIntExtra("rangeType", 0));

        tap(home, R.id.home_05_service_ll);
        // The service dialog's call button dials the fixed service line directly with ACTION_CALL.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.phone_put_img));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());

        tap(home, R.id.home_store);
        Activity stores = follow(home);
        // The shop list loads from the server. One shop name is awaited before the other shop's
        // name, phone and address are checked.
        await("the rider's shops", () -> texts(stores.findViewById(R.id.storelist)).contains("鲜果超市"));
        assertTrue(texts(stores.findViewById(R.id.storelist)).containsAll(List.of("老王面馆", "057188000001", "杭州市西湖区学院路50号")));
    }
}
