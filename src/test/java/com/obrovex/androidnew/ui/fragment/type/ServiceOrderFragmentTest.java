/*
 * Covers my orders under a stored login: what each of the five state tabs lists and its empty
 * text. It then works orders through their steps, checking orderStatus on the server after each
 * one. Starting moves an order to 4 and finishing to 5, and a delivery needs its confirmation
 * code. A handed-back order returns to the hall as status 1. A parcel pick-up checks the fee and,
 * when a second payment is chosen, a photo; the order then moves to status 3.
 */
package com.obrovex.androidnew.ui.fragment.type;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.ui.fragment.HomeTestBase;
import org.junit.Test;

/** My orders (home tab 3): the state tabs and working an order to the end. */
public class ServiceOrderFragmentTest extends HomeTestBase {

    @Test
    public void stateTabsListTheRidersOrdersAndEmptyTabsSaySo() throws Exception {
        serverWith(data -> data.getJSONArray("shops").getJSONObject(0).put("address", "杭州市西湖区文三路18号#71#7"));  // T1008's pickup, with its number 7
        home();
        // Tabs by index are to deliver, under way, done, cancelled and all.
        String[][] shown = {{"T1006"}, {"T1007"}, {"T1008", "T1009"}, {"T1010"}, {"T1006", "T1007", "T1008", "T1010", "T1009"}};
        for (int i = 0; i < 5; i++) {
            assertEquals(asList(shown[i]), orders(myOrders(i)));
        }
        assertTrue(texts(row(myOrders(2), "T1008")).containsAll(asList("杭州市西湖区文三路18号#71", "7")));
        // Dropping every order that has a riderId leaves every tab with nothing, so each one shows
        // its empty text.
        serverWith(data -> data.getJSONArray("orders").removeIf(o -> ((JSONObject) o).containsKey("riderId")));
        String[] empty = {"暂无待配送订单", "暂无进行中订单", "暂无已完成订单", "暂无已撤销订单", "暂无订单"};
        for (int i = 4; i >= 0; i--) {
            RecyclerView list = myOrders(i);
            String text = empty[i];
            await(text, () -> texts(list).contains(text));
        }
    }

    @Test
    public void startingAndFinishingAsksForTheConfirmationAndThePickUpCode() throws Exception {
        home();
        RecyclerView toDeliver = myOrders(0);
        tap(row(toDeliver, "T1006"), "已取餐");
        await("the start", () -> texts(toDeliver).contains("暂无待配送订单"));
        // Tapping the picked-up button moves T1006 to status 4 and leaves the to-deliver tab
        // empty.
        assertEquals("4", order("T1006").getString("orderStatus"));

        RecyclerView underWay = myOrders(1);
        assertEquals(asList("T1006", "T1007"), orders(underWay));
        tap(row(underWay, "T1007"), "联系TA");  // the customer's number; the drug store's is not offered
        assertEquals(View.GONE, dialog().findViewById(R.id.phone_take_ll).getVisibility());
        tap(dialog().findViewById(R.id.phone_put_ll));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000501", call.getAction() + " " + call.getDataString());

        tap(row(underWay, "T1006"), "确认完成");
        await("the confirmation", () -> texts(dialog()).contains("请确认订单是否已完成"));
        tap(dialog(), "确认完成");
        // Confirming finishes T1006 and removes it from the under-way list.
        await("the end", () -> orders(underWay).equals(asList("T1007")));

        tap(row(underWay, "T1007"), "派件完成");
        View codeDialog = dialog();
        tap(codeDialog.findViewById(R.id.tv_sure));
        // An empty code is refused at once, before any confirmation dialog opens.
        assertEquals("确认码不能为空！", toast());
        // The code dialog stays usable after a wrong code. 1111 ends in an error toast with the
        // order still in status 4, then 2468 is accepted on the same dialog.
        for (String code : new String[]{"1111", "2468"}) {
            ((EditText) codeDialog.findViewById(R.id.et_input_code)).setText(code);
            tap(codeDialog, "确定");
            await("the confirmation", () -> texts(dialog()).contains("请确认订单是否已完成"));
            tap(dialog(), "确认完成");
            if (code.equals("1111")) {
                awaitToast("收货确认码错误");
                assertEquals("4", order("T1007").getString("orderStatus"));
            }
        }
        await("the end", () -> orders(underWay).isEmpty());
        assertEquals("5", order("T1007").getString("orderStatus"));
        // The done tab now holds both finished orders ahead of T1008 and T1009.
        assertEquals(asList("T1006", "T1007", "T1008", "T1009"), orders(myOrders(2)));
    }

    @Test
    public void anOrderHandedBackLeavesMyOrdersForTheHall() throws Exception {
        // T1011 is a copy of T1001 with isChargeback 0; once taken, its cancel button is disabled.
        serverWith(data -> data.getJSONArray("orders").add(copy(data, "T1001", "T1011", "isChargeback", 0)));
        home();
        for (String no : new String[]{"T1011", "T1001"}) {
            tap(row(hall(), no), "抢单");
            await("the take", () -> !orders(hall()).contains(no));
        }
        RecyclerView toDeliver = myOrders(0);
        assertEquals(asList("T1011", "T1001", "T1006"), orders(toDeliver));
        assertFalse(row(toDeliver, "T1011").findViewById(R.id.item_order_bottom_cancel_btn).isEnabled());
        tap(row(toDeliver, "T1001"), "取消订单");
        // Handing back T1001 removes it from my orders and puts it back in status 1, so the hall
        // lists it again.
        await("the hand-back", () -> orders(toDeliver).equals(asList("T1011", "T1006")));
        assertEquals("1", order("T1001").getString("orderStatus"));
        tap(home, R.id.home_tab_01_layout);
        await("the hall", () -> orders(hall()).contains("T1001"));
    }

    @Test
    public void pickingUpAParcelChecksItsWeightWithPhotoAndSecondPaymentOrWithout() throws Exception {
        // T1012 is T1004 with goodsInfo 2, used for the pick-up without a second payment.
        serverWith(data -> data.getJSONArray("orders").add(copy(data, "T1004", "T1012", "goodsInfo", "2")));
        home();
        for (String no : new String[]{"T1004", "T1012"}) {
            tap(row(hall(), no), "抢单");
            await("the take", () -> !orders(hall()).contains(no));
        }
        RecyclerView toDeliver = myOrders(0);
        tap(row(toDeliver, "T1004"), "取件");
        View check = dialog();
        tap(check.findViewById(R.id.tv_sure));
        // The check dialog validates in order: first it requires a fee, and once a second payment
        // is chosen with a fee, at least one photo.
        assertEquals("请输入快递费用", toast());
        tap(check.findViewById(R.id.cb_two_price_yes));
        ((EditText) check.findViewById(R.id.et_price)).setText("12.5");
        tap(check.findViewById(R.id.tv_sure));
        assertEquals("请上传至少一张图片！", toast());
        tap(check.findViewById(R.id.iv_photo_1));
        await("the photo upload", () -> check.findViewById(R.id.iv_photos_close).getVisibility() == View.VISIBLE);
        tap(check.findViewById(R.id.tv_sure));
        // With a second payment of 12.5, the order moves to status 3.
        await("the second payment", () -> "3".equals(order("T1004").getString("orderStatus")));
        JSONObject paid = order("T1004");
        assertEquals(12.5, paid.getDoubleValue("towPaymentAmount"), 0);
        // Bytes 1 to 3 of a PNG file spell PNG, so the served voucher has the picked image's
        // format.
        assertEquals("PNG", new String(get(paid.getString("serviceVoucherImageUrl"), RIDER1_TOKEN), 1, 3));  // the picked image, as served
        await("the list", () -> orders(toDeliver).equals(asList("T1006", "T1012")));

        tap(row(toDeliver, "T1012"), "取件");
        tap(dialog().findViewById(R.id.cb_two_price_no));
        tap(dialog().findViewById(R.id.tv_sure));
        // Without a second payment, the order stays in the to-deliver list and offers the start
        // button.
        await("the pick-up", () -> texts(row(toDeliver, "T1012")).contains("开始服务"));
        tap(row(toDeliver, "T1012"), "开始服务");
        await("the start", () -> orders(toDeliver).equals(asList("T1006")));
        RecyclerView underWay = myOrders(1);
        // T1004 shows on the under-way tab as waiting for the customer's payment.
        assertTrue(texts(row(underWay, "T1004")).contains("等待用户支付"));
        tap(row(underWay, "T1012"), "完成");
        await("the confirmation", () -> texts(dialog()).contains("请确认订单是否已完成"));
        tap(dialog(), "确认完成");
        // Finishing the parcel order ends in status 5.
        await("the end", () -> "5".equals(order("T1012").getString("orderStatus")));
    }
}
