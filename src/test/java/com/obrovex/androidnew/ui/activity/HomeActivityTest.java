/*
 * Opens Home with the seeded data, then imitates a tapped push notification by cycling the first
 * activity controller through stop and restart with a new intent carrying custom_content, and
 * finds the dialog that offers the order. The first test takes orders from that dialog and checks
 * the outcome in the hall list and the server's order data; the second switches tabs repeatedly
 * and reads Home's private touch-listener list by reflection.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.fragment.HomeTestBase;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home: a pushed new order is offered in a dialog and taken from it. */
public class HomeActivityTest extends HomeTestBase {

    @Test
    public void aPushedOrderIsTakenFromItsDialogUnlessAlreadyTaken() throws Exception {
        home();
        // Before each push, taken records whether the order is already gone from the hall: a
        // missing one must give the 手慢了 toast, a present one must leave the hall. 1003 is pushed
        // twice so the second offer hits an order just taken. Either way the order ends with
        // riderId 1.
        for (String id : new String[]{"1003", "1003", "1004"}) {
            boolean taken = !orders(hall()).contains("T" + id);
            View offer = push("{\"serviceOrderId\":" + id + "}");
            assertTrue(texts(offer).contains("订单号：" + id + "\n有新的订单，是否立即抢单？"));
            tap(offer.findViewById(R.id.xg_order_ok_txt));
            if (taken) {
                awaitToast("手慢了，该订单已被抢");
            } else {
                await("the take", () -> !orders(hall()).contains("T" + id));
            }
            assertEquals("1", order("T" + id).getString("riderId"));
        }
        assertEquals("8", order("T1004").getString("orderStatus"));
        assertTrue(orders(myOrders(0)).containsAll(java.util.Arrays.asList("T1003", "T1004")));
    }

    @Test
    public void switchingTabsKeepsOneTouchListenerForEachPage() throws Exception {
        home();
        for (int i = 0; i < 3; i++) {
            for (int tab : new int[]{R.id.home_tab_03_layout, R.id.home_tab_05_layout, R.id.home_tab_01_layout}) {
                tap(home, tab);
            }
        }
        // Three rounds of three tabs make nine taps; a set smaller than the list means a listener
        // was added twice.
        List<?> listeners = ReflectionHelpers.getField(home, "myTouchListeners");
        assertEquals(new HashSet<>(listeners).size(), listeners.size());
    }

    /** The rider taps the push notification: Home comes to the front with the message's custom content. */
    private View push(String content) {
        // The first controller is Home; pausing and stopping it before newIntent, then restarting
        // and resuming, mirrors bringing a backgrounded activity to the front.
        ActivityController<?> controller = controllers.get(0);
        controller.pause().stop();
        controller.newIntent(new Intent(context(), HomeActivity.class).putExtra("custom_content", content));
        controller.restart().start().resume();
        // Searches shown dialogs from newest back for one still showing the take button; if none
        // matches, the index runs below zero and get throws, failing the test.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; ; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.xg_order_ok_txt) != null) {
                return d.getWindow().getDecorView();
            }
        }
    }
}
