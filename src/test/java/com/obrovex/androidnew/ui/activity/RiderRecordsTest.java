/*
 * Covers screens where the rider records or reads an order's history and team ties. These are the
 * purchase-proof screen UploadCredentialsActivity, team invitations in ClerkAgentInfoActivity, and
 * the evaluation list and score screens. Each test drives the UI and then reads the server's data
 * back with read() to compare it with what was entered. row() reaches a view inside one
 * RecyclerView item, so it only works for items the list has already bound.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.widget.SpringView;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.entity.Clerk;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.widget.dialog.ComplaintDialog;
import com.obrovex.androidnew.widget.dialog.LookReasonDialog;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Service records of an order, team invitations, evaluations. */
public class RiderRecordsTest extends RiderTestBase {

    private static View row(Activity a, int list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that isn't bound yet, so
        // callers first wait for the list to be filled.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The record screen as the my-orders list opens it for a purchase ("购买完成": openType 1) or to look (3). */
    private Activity credentials(JSONObject order, int openType) throws Exception {
        // The order JSON is parsed again into OrderAll because the screen takes the order as an
        // extra of that type, alongside jumpFrom 0 and the given openType.
        return start(new Intent(context(), UploadCredentialsActivity.class).putExtra("order_data",
                JSON.parseObject(order.toString(), OrderAll.class)).putExtra("jumpFrom", 0).putExtra("openType", openType));
    }

    @Test
    public void purchaseProofUploadsTwoPhotosAndThePrice() throws Exception {
        // fluentPut returns the object, which lets the seed's order at index 2 (T1003) get status
        // "2" and riderId "1" in one chain before login.
        serverWith(data -> data.getJSONArray("orders").getJSONObject(2).fluentPut("orderStatus", "2").put("riderId", "1"));  // T1003
        login(1);
        Activity upload = credentials(read("takeout/getOrderById?orderNo=T1003"), 1);
        View sure = upload.findViewById(R.id.tv_sure);
        for (int i = 0; i < 2; i++) {
            // The check at the start of each pass proves that sure stays disabled with no photo
            // and with one photo. After the second upload it turns enabled.
            assertFalse(sure.isEnabled());
            tap(row(upload, R.id.rv_select_photo, i, R.id.rl_add_photo));
            awaitRequest();
        }
        assertTrue(sure.isEnabled());
        type(upload, R.id.et_goods_price, ".");
        tap(sure);
        // A lone "." is refused as an amount, and the screen stays open for another entry.
        awaitToast("请检查输入的金额格式是否正确");
        type(upload, R.id.et_goods_price, "25.5");
        tap(sure);
        awaitToast("操作成功！");
        assertTrue(upload.isFinishing());
        JSONObject stored = read("takeout/getOrderById?orderNo=T1003");
        // The status moves from "2" to "3" and the price is stored as 25.5.
        assertEquals("3", stored.getString("orderStatus"));
        assertEquals(25.5, stored.getDoubleValue("towPaymentAmount"), 0);
        // The two uploads are stored as two img/order/ paths joined by one comma.
        assertTrue(stored.getString("serviceVoucherImageUrl").matches("img/order/[^,]+,img/order/[^,]+"));
        Activity look = credentials(stored, 3);
        // Opened with openType 3, the stored record shows its photos without remove icons and the
        // price as ￥25.5.
        assertEquals(View.GONE, row(look, R.id.rv_select_photo, 1, R.id.iv_photos_close).getVisibility());
        assertEquals("￥25.5", text(look, R.id.tv_goods_price));
    }

    @Test
    public void invitationAcceptedLeavesTheListAndOneIsRejected() throws Exception {
        // A second pending invitation (status 0) is added. Its invitationTime of -3600000 ms is
        // one hour before the epoch, and the check below makes sure no row shows a 1970/ date.
        serverWith(data -> data.getJSONArray("invitations").add(JSON.parseObject("{\"invitationId\":2,\"riderId\":1,\"agentId\":15,"
                + "\"invitationTearmName\":\"拱墅快送队\",\"invitationTearmPhone\":\"13900000015\",\"status\":0,\"invitationTime\":-3600000}")));
        login(1);
        Clerk clerk = new Clerk();
        clerk.setWorkerState(5);
        Activity team = start(new Intent(context(), ClerkAgentInfoActivity.class)
                .putExtra("shopIfo_shopApprove_clerk", clerk).putExtra("shopIfo_shopApprove_tag", "message"));
        RecyclerView list = team.findViewById(R.id.recycler_view);
        // The adapter is set when the list loads, so the wait covers both its presence and the two
        // rows.
        await("the invitations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("西湖配送队"));
        assertFalse(texts(list).toString().contains("1970/"));

        tap(row(team, R.id.recycler_view, 0, R.id.message_yes_txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_txt));
        awaitRequest();
        // Accepting the first invitation, after the dialog's OK, sets the rider's parentId to 14
        // on the server.
        assertEquals(14, me().getIntValue("parentId"));
        ((SpringView) team.findViewById(R.id.spring_view)).callFresh();
        await("the list without it", () -> list.getAdapter().getItemCount() == 1 && !texts(list).contains("西湖配送队"));

        tap(row(team, R.id.recycler_view, 0, R.id.message_no_txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_txt));
        await("the rejection", team::isFinishing);
        assertEquals(3, shadowOf(team).getResultCode());
        // Rejecting the remaining invitation closes the screen with result code 3. It also leaves
        // the server's invitation list empty, so both answers remove an invitation.
        assertEquals(0, read("runer/my/invitation/list").getJSONArray("list").size());
    }

    @Test
    public void evaluationsShowTheAppealReasonAndTakeAnAppeal() throws Exception {
        login(1);
        Activity list = start(new Intent(context(), EvaluateListActivity.class));
        View rows = list.findViewById(R.id.rv_list);
        // The satisfaction of 50% comes from the seed's two evaluations, one good and one bad, so
        // it counts as loaded only together with the bad one's text.
        await("the evaluations", () -> text(list, R.id.tv_satisfaction).equals("50%") && texts(rows).contains("太慢了"));
        assertEquals("历史记录2", text(list, R.id.tv_history_evaluate_count));
        assertTrue(texts(rows).containsAll(Arrays.asList("很快，谢谢！", "申诉失败", "再次申诉")));

        tap(row(list, R.id.rv_list, 1, R.id.tv_reason));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof LookReasonDialog);
        assertTrue(texts(reason.getWindow().getDecorView()).containsAll(Arrays.asList("证据不足", "骑手描述：路上堵车")));
        // The reason dialog is dismissed so that the latest dialog after the next tap is the
        // appeal dialog.
        reason.dismiss();

        tap(row(list, R.id.rv_list, 1, R.id.tv_complain));
        Dialog appeal = ShadowDialog.getLatestDialog();
        assertTrue(appeal instanceof ComplaintDialog);
        tap(appeal.findViewById(R.id.tv_complaint));
        // An empty appeal is refused with this toast and the dialog stays open.
        awaitToast("请输入申诉内容");
        ((TextView) appeal.findViewById(R.id.et_content)).setText("当天暴雨");
        tap(appeal.findViewById(R.id.tv_complaint));
        awaitToast("操作成功！");
        await("the refreshed list", () -> texts(rows).contains("申诉中"));
        JSONObject stored = read("takeout/getEvaluationRiderList?riderId=1&score=2").getJSONArray("result").getJSONObject(0);
        assertEquals(1, stored.getIntValue("appealStatus"));
        // The stored evaluation has appealStatus 1. The new text is its second appeal entry, after
        // the earlier failed appeal that the row showed as 申诉失败.
        assertEquals("当天暴雨", stored.getJSONArray("appealEntityVOS").getJSONObject(1).getString("content"));

        tap(row(list, R.id.rv_list, 1, R.id.tv_complain));
        // A second appeal while one is pending is refused with this toast.
        awaitToast("您的申诉已提交审核，请耐心等待！");
    }

    @Test
    public void serviceEvaluationCountsAndSplitsGoodAndBad() throws Exception {
        login(1);
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        tap(info, R.id.clerk_info_evaluate_ll);
        Activity scores = follow(info);
        // This screen shows the rate with two decimals, 50.00%, where the evaluation list showed
        // 50%.
        await("the scores", () -> text(scores, R.id.service_evaluate_yes_rote_txt).equals("50.00%"));
        assertEquals("1条", text(scores, R.id.service_evaluate_yes_count_txt));  // the seed's 5 beside its 2
        assertEquals("1条", text(scores, R.id.service_evaluate_no_count_txt));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) scores.findViewById(R.id.service_evaluate_viewpager)).getAdapter();
        await("the good ones", () -> texts(pages.getItem(0).getView()).contains("很快，谢谢！"));
        assertFalse(texts(pages.getItem(0).getView()).contains("太慢了"));
        tap(scores, R.id.service_evaluate_no_txt);
        // The adapter's page 0 lists only the good evaluation. Page 1, shown after
        // service_evaluate_no_txt, lists only the bad one.
        await("the bad ones", () -> texts(pages.getItem(1).getView()).contains("太慢了"));
        assertFalse(texts(pages.getItem(1).getView()).contains("很快，谢谢！"));
    }
}
