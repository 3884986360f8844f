package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.Clerk;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.widget.dialog.ComplaintDialog;
import com.obrovex.androidnew.widget.dialog.LookReasonDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Service records of an order, team invitations, evaluations. */
public class RiderRecordsTest extends RiderTestBase {

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void purchaseProofUploadsTwoPhotosAndThePrice() throws Exception {
        serverWith(data -> {
            JSONObject order = data.getJSONArray("orders").getJSONObject(2);  // T1003, a purchase
            order.put("orderStatus", "2");
            order.put("riderId", "1");
        });
        login();
        OrderAll order = JSON.parseObject(read("takeout/getOrderById?orderNo=T1003").toString(), OrderAll.class);
        UploadCredentialsActivity upload = start(new Intent(context(), UploadCredentialsActivity.class)
                .putExtra("order_data", order).putExtra("jumpFrom", 0).putExtra("openType", 1));
        RecyclerView photos = upload.findViewById(R.id.rv_select_photo);
        View sure = upload.findViewById(R.id.tv_sure);
        for (int i = 0; i < 2; i++) {
            assertFalse(sure.isEnabled());
            tap(row(photos, i, R.id.rl_add_photo));
            awaitRequest();
        }
        assertEquals(2, photos.getAdapter().getItemCount());
        assertTrue(sure.isEnabled());

        EditText price = upload.findViewById(R.id.et_goods_price);
        price.setText(".");
        tap(sure);
        awaitToast("请检查输入的金额格式是否正确");
        price.setText("25.5");
        tap(sure);
        awaitToast("操作成功！");
        assertTrue(upload.isFinishing());
        JSONObject stored = (JSONObject) read("takeout/getOrderById?orderNo=T1003");
        assertEquals("3", stored.getString("orderStatus"));
        assertEquals(25.5, stored.getDoubleValue("towPaymentAmount"), 0);
        assertTrue(stored.getString("serviceVoucherImageUrl").matches("img/order/[^,]+,img/order/[^,]+"));

        UploadCredentialsActivity look = start(new Intent(context(), UploadCredentialsActivity.class)
                .putExtra("order_data", JSON.parseObject(stored.toString(), OrderAll.class)).putExtra("jumpFrom", 1).putExtra("openType", 3));
        RecyclerView shown = look.findViewById(R.id.rv_select_photo);
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals(View.GONE, row(shown, 1, R.id.iv_photos_close).getVisibility());
        assertEquals(View.GONE, look.findViewById(R.id.tv_sure).getVisibility());
        assertEquals("￥25.5", ((TextView) look.findViewById(R.id.tv_goods_price)).getText().toString());
    }

    @Test
    public void invitationAcceptedLeavesTheListAndOneIsRejected() throws Exception {
        serverWith(data -> data.getJSONArray("invitations").add(JSON.parseObject(
                "{\"invitationId\":2,\"riderId\":1,\"agentId\":15,\"invitationTearmName\":\"拱墅快送队\",\"invitationTearmPhone\":\"13900000015\",\"status\":0,\"invitationTime\":-3600000}")));
        login();
        Clerk clerk = new Clerk();
        clerk.setWorkerState(5);
        ClerkAgentInfoActivity team = start(new Intent(context(), ClerkAgentInfoActivity.class)
                .putExtra("shopIfo_shopApprove_clerk", clerk).putExtra("shopIfo_shopApprove_tag", "message"));
        RecyclerView list = team.findViewById(R.id.recycler_view);
        await("the invitations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("西湖配送队"));
        assertFalse(texts(list).toString().contains("1970/"));

        tap(row(list, 0, R.id.message_yes_txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_txt));
        awaitRequest();
        assertEquals(14, me().getIntValue("parentId"));
        ((com.lanvato.android.widget.SpringView) team.findViewById(R.id.spring_view)).callFresh();
        await("the list without it", () -> list.getAdapter().getItemCount() == 1 && !texts(list).contains("西湖配送队"));

        tap(row(list, 0, R.id.message_no_txt));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_txt));
        await("the rejection", team::isFinishing);
        assertEquals(3, shadowOf(team).getResultCode());
        assertEquals(0, ((JSONObject) read("runer/my/invitation/list")).getJSONArray("list").size());
    }

    @Test
    public void evaluationsShowTheAppealReasonAndTakeAnAppeal() throws Exception {
        login();
        EvaluateListActivity list = start(new Intent(context(), EvaluateListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        await("the evaluations", () -> ((TextView) list.findViewById(R.id.tv_satisfaction)).getText().toString().equals("50%")
                && texts(rows).contains("太慢了"));
        assertEquals("历史记录2", ((TextView) list.findViewById(R.id.tv_history_evaluate_count)).getText().toString());
        assertEquals("申诉失败", ((TextView) row(rows, 1, R.id.tv_complain_status)).getText().toString());
        assertEquals(View.GONE, row(rows, 0, R.id.tv_complain).getVisibility());

        tap(row(rows, 1, R.id.tv_reason));
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof LookReasonDialog);
        assertTrue(texts(reason.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("证据不足", "骑手描述：路上堵车")));
        reason.dismiss();

        tap(row(rows, 1, R.id.tv_complain));
        Dialog appeal = ShadowDialog.getLatestDialog();
        assertTrue(appeal instanceof ComplaintDialog);
        tap(appeal.findViewById(R.id.tv_complaint));
        awaitToast("请输入申诉内容");
        ((TextView) appeal.findViewById(R.id.et_content)).setText("当天暴雨");
        tap(appeal.findViewById(R.id.tv_complaint));
        awaitToast("操作成功！");
        await("the refreshed list", () -> texts(rows).contains("申诉中"));
        JSONObject stored = ((JSONObject) read("takeout/getEvaluationRiderList?riderId=1&score=2")).getJSONArray("result").getJSONObject(0);
        assertEquals(1, stored.getIntValue("appealStatus"));
        assertEquals("当天暴雨", stored.getJSONArray("appealEntityVOS").getJSONObject(1).getString("content"));

        tap(row(rows, 1, R.id.tv_complain));
        awaitToast("您的申诉已提交审核，请耐心等待！");
    }

    @Test
    public void serviceEvaluationCountsAndSplitsGoodAndBad() throws Exception {
        login();
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        tap(info.findViewById(R.id.clerk_info_evaluate_ll));
        ServiceEvaluateActivity scores = (ServiceEvaluateActivity) follow(info);
        await("the scores", () -> ((TextView) scores.findViewById(R.id.service_evaluate_yes_rote_txt)).getText().toString().equals("50.00%"));
        assertEquals("2条", ((TextView) scores.findViewById(R.id.service_evaluate_yes_count_txt)).getText().toString());
        assertEquals("1条", ((TextView) scores.findViewById(R.id.service_evaluate_no_count_txt)).getText().toString());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) scores.findViewById(R.id.service_evaluate_viewpager)).getAdapter();
        await("the good ones", () -> texts(pages.getItem(0).getView()).contains("很快，谢谢！"));
        assertFalse(texts(pages.getItem(0).getView()).contains("太慢了"));
        tap(scores.findViewById(R.id.service_evaluate_no_txt));
        await("the bad ones", () -> texts(pages.getItem(1).getView()).contains("太慢了"));
        assertFalse(texts(pages.getItem(1).getView()).contains("很快，谢谢！"));
    }
}
