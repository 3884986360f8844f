/*
 * Drives OrderInfoActivity under Robolectric against the test server's seed data. Every detail is
 * opened with the same "order_no" Intent extra, and the test waits until the fragment manager
 * holds exactly two fragments: index 0 is the state page and index 1 the info page, whose views
 * the checks read. The first test edits the seed through serverWith before any screen opens. It
 * then goes through an errand, a take-out, a parcel to weigh and a paid parcel, checking the
 * server's copy of each order after the rider acts. The second test maps order numbers to the
 * class names of both pages, and checks that a refused order leaves the pager without an adapter.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.ui.fragment.OrderInfoFragment5;
import com.obrovex.androidnew.widget.dialog.WeightCheckDialog;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Order detail (OrderInfoActivity): the pages chosen by the order's type, and what the rider does there. */
public class OrderInfoActivityTest extends RiderTestBase {

    @Test
    public void riderPlaysTheVoiceRemarkCallsTheCustomerAndFinishesParcels() throws Exception {
        // The seed is changed before any activity starts, so every later open() sees these orders.
        // T1005 and T1004 become rider 1's, with statuses "2" and "8". T1011 starts from T1004's
        // fields, gets its own orderNo, id and status "4", and is appended to the orders array.
        serverWith(data -> {
            JSONObject errand = order(data, "T1005");
            errand.put("riderId", "1");
            errand.put("orderStatus", "2");
            // The remark is a path and a length joined by '|'. The path is what the player is
            // given below, as server_url + "files/" + path. The 12 is what the page shows as 12".
            errand.put("voiceRemarkUrl", "voice/r1005.amr|12");
            JSONObject parcel = order(data, "T1004");
            parcel.put("riderId", "1");
            parcel.put("orderStatus", "8");
            JSONObject paid = (JSONObject) parcel.clone();
            paid.put("orderNo", "T1011");
            paid.put("id", "1011");
            paid.put("orderStatus", "4");
            data.getJSONArray("orders").add(paid);
            order(data, "T1001").remove("shopId");  // no shop, so no pickup address
        });

        // An errand (type 5): what to do and its remark; the voice remark plays; the customer is called.
        OrderInfoActivity errand = open("T1005");
        // Page 1 is the info page, and its view already exists because open() waited for it.
        View info = page(errand, 1).getView();
        assertTrue(texts(info).containsAll(Arrays.asList("帮忙排队买两杯奶茶 备注：少糖", "12\"", "杭州市西湖区黄龙时代广场")));
        Uri voice = Uri.parse(context().getString(R.string.server_url) + "files/voice/r1005.amr");
        // Robolectric's ShadowMediaPlayer needs MediaInfo registered for the exact data source the
        // fragment prepares. Here it is a 1000 ms clip with no preparation delay, so playback can
        // finish within the await below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        info.findViewById(R.id.rl_remark_record).performClick();
        OrderInfoFragment5 errandInfo = (OrderInfoFragment5) page(errand, 1);
        // While the clip plays, the fragment's currentPlayView points at the clicked row. The
        // await depends on it going back to null once the clip ends.
        assertEquals(info.findViewById(R.id.rl_remark_record), errandInfo.currentPlayView);
        await("the remark to end", () -> errandInfo.currentPlayView == null);
        info.findViewById(R.id.order_item_phone_img).performClick();
        // The phone icon opens a dialog of numbers. phone_put_ll is the customer's entry, and
        // clicking it starts an ACTION_CALL Intent, which the shadow activity records instead of
        // dialling.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.phone_put_ll).performClick();
        Intent call = shadowOf(errand).getNextStartedActivity();
        // Action and data are compared as one string, so a failure shows both at once.
        assertEquals(Intent.ACTION_CALL + " tel:13900000501", call.getAction() + " " + call.getDataString());

        // A take-out order (type 1) without a pickup address: only the customer's number is offered.
        OrderInfoActivity takeout = open("T1001");
        tap(page(takeout, 1).getView().findViewById(R.id.order_item_phone_img));
        View phones = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // T1001 had its shopId removed in the seed, so the pickup-side row phone_take_ll is GONE
        // and only the customer's row is left.
        assertEquals(View.GONE, phones.findViewById(R.id.phone_take_ll).getVisibility());
        phones.findViewById(R.id.phone_put_ll).performClick();
        call = shadowOf(takeout).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000501", call.getAction() + " " + call.getDataString());

        // A parcel (type 7) to be weighed: a second payment, which needs a photo of the scale.
        View parcel = page(open("T1004"), 1).getView();
        assertTrue(texts(parcel).containsAll(Arrays.asList("3.5公斤", "杭州市西湖区文一路驿站#A-12-3045", "取件")));
        // On this parcel with status "8", the button opens WeightCheckDialog. Ticking
        // cb_two_price_yes asks for a second payment, whose amount comes from et_price.
        parcel.findViewById(R.id.item_order_bottom_two_btn).performClick();
        WeightCheckDialog weigh = (WeightCheckDialog) ShadowDialog.getLatestDialog();
        weigh.findViewById(R.id.cb_two_price_yes).performClick();
        ((EditText) weigh.findViewById(R.id.et_price)).setText("6.5");
        weigh.findViewById(R.id.tv_sure).performClick();
        // Confirming with no photo is refused with this toast, and the dialog stays open for the
        // photo step.
        assertEquals("请上传至少一张图片！", toast());
        weigh.findViewById(R.id.iv_photo_1).performClick();
        // Tapping the first photo slot uploads an image. The close icon on the photo shows only
        // once the photo is in place, so it marks the upload's end.
        await("the photo upload", () -> weigh.findViewById(R.id.iv_photos_close).isShown());
        weigh.findViewById(R.id.tv_sure).performClick();
        // After confirming, the detail reloads. The third bottom text turning visible marks the
        // new state, which the next line checks is 等待用户支付.
        await("the detail to reload", () -> parcel.findViewById(R.id.item_order_bottom_three_text).isShown());
        assertTrue(texts(parcel).contains("等待用户支付"));
        JSONObject weighed = order("T1004");
        // The server copy now has status "3" and 6.5 in towPaymentAmount, the amount typed into
        // et_price.
        assertEquals("3 6.5", weighed.getString("orderStatus") + " " + weighed.getDoubleValue("towPaymentAmount"));
        // The stored voucher URL points under files/img/order/ and ends in .png.
        assertTrue(weighed.getString("serviceVoucherImageUrl").matches(".*/files/img/order/.+\\.png"));

        // A paid parcel (type 7) is finished once the rider confirms.
        View paid = page(open("T1011"), 1).getView();
        TextView finish = paid.findViewById(R.id.item_order_bottom_two_btn);
        // With status "4", the same two-button bar offers 完成 instead of the weighing step.
        assertEquals("完成", finish.getText().toString());
        finish.performClick();
        // The confirmation dialog appears asynchronously, so the test waits for its text instead
        // of reading the latest dialog straight away.
        await("the confirmation", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请确认订单是否已完成"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认完成");
        // rl_bottom hides once the reloaded order is finished, and the server then holds status
        // "5" for T1011.
        await("the detail to reload", () -> !paid.findViewById(R.id.rl_bottom).isShown());
        assertEquals("操作成功！", toast());
        assertEquals("5", order("T1011").getString("orderStatus"));
    }

    @Test
    public void orderTypeChoosesTheStateAndInfoPages() throws Exception {
        // Hall orders of types 1, 3, 4, 5 and 7; the rider's own of types 2 and 6.
        String[][] expected = {{"T1001", "OrderStateFragment", "OrderInfoFragment"}, {"T1006", "OrderStateFragment", "OrderInfoFragment"},
                {"T1002", "OrderStateFragment3", "OrderInfoFragment3"}, {"T1003", "OrderStateFragment4", "OrderInfoFragment4"},
                {"T1007", "OrderStateFragment4", "OrderInfoFragment4"}, {"T1005", "OrderStateFragment5", "OrderInfoFragment5"},
                {"T1004", "OrderStateFragment7", "OrderInfoFragment7"}};
        for (String[] row : expected) {
            OrderInfoActivity detail = open(row[0]);
            // Each row lists the order number, the expected state page class and the expected info
            // page class. The order number is the assertion message, so a failing row names its
            // order. For example, T1003 and T1007 share the type-4 pages, and T1001 and T1006
            // share the plain ones.
            assertEquals(row[0], row[1] + " " + row[2], page(detail, 0).getClass().getSimpleName() + " " + page(detail, 1).getClass().getSimpleName());
        }
        // An order that isn't the rider's is refused: the message shows and no pages are built.
        OrderInfoActivity refused = start(new Intent(context(), OrderInfoActivity.class).putExtra("order_no", "T1099"));
        awaitToast("订单不存在");
        // With the order refused, vp_order_classify never gets an adapter.
        assertNull(((ViewPager) refused.findViewById(R.id.vp_order_classify)).getAdapter());
    }

    /** Opens the detail with the Intent the hall and the order lists use, once both pages are there. */
    private OrderInfoActivity open(String orderNo) throws Exception {
        OrderInfoActivity detail = start(new Intent(context(), OrderInfoActivity.class).putExtra("order_no", orderNo));
        // Fragments are added after the activity starts, and callers read page(detail,
        // 1).getView() straight away. So the wait requires both exactly two fragments and a
        // created view on page 1.
        await("the pages of " + orderNo, () -> detail.getSupportFragmentManager().getFragments().size() == 2 && page(detail, 1).getView() != null);
        return detail;
    }

    /**
     * The index follows the order in which the fragments were added to the support fragment
     * manager: 0 is the state page and 1 the info page, as the class-name checks confirm.
     */
    private static Fragment page(OrderInfoActivity detail, int index) {
        return detail.getSupportFragmentManager().getFragments().get(index);
    }
}
