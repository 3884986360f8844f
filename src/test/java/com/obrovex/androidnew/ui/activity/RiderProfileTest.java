package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.obrovex.androidnew.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rider's profile screen: avatar, name, birthday. */
public class RiderProfileTest extends RiderTestBase {

    @Test
    public void profileChangesAvatarNameAndBirthday() throws Exception {
        login();
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        TextView name = info.findViewById(R.id.clerk_info_name_txt);
        await("the rider", () -> "生效中".equals(((TextView) info.findViewById(R.id.clerk_info_approve_txt)).getText().toString()));
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.clerk_info_phone_txt)).getText().toString());

        tap(info.findViewById(R.id.clerk_info_head_ll));
        await("the new avatar on the server", () -> me().getString("headImageUrl").contains("files/img/head/"));

        tap(info.findViewById(R.id.clerk_info_name_ll));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_layout_userinfo_nickname)).setText("王小五");
        tap(input.findViewById(R.id.tv_layout_userinfo_sure));
        awaitToast("操作成功！");
        assertEquals("王小五", name.getText().toString());
        assertEquals("王小五", ((com.alibaba.fastjson.JSONObject) read("takeout/getRiderUserByRiderUserId?riderUserId=1")).getString("nickName"));

        tap(info.findViewById(R.id.clerk_info_birthday_ll));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = popup.findViewById(R.id.main_wheel_date);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(20);
        tap(popup.findViewById(R.id.ok_txt));
        awaitToast("修改成功");
        assertEquals("1990-05-20", ((TextView) info.findViewById(R.id.clerk_info_birthday_txt)).getText().toString());
    }

    @Test
    public void phoneChangesAfterTheCodeAndTheNewNumberSignsIn() throws Exception {
        login();
        ClerkSettingActivity settings = start(new Intent(context(), ClerkSettingActivity.class));
        tap(settings.findViewById(R.id.ll_modify_phone));
        ModifyPhoneActivity verify = (ModifyPhoneActivity) follow(settings);
        tap(verify.findViewById(R.id.tv_get_code));
        await("the code", () -> server.sentCode("13800000001") != null);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(server.sentCode("13800000001"));
        tap(verify.findViewById(R.id.verify_phone_next));
        ModifyNewPhoneActivity change = (ModifyNewPhoneActivity) awaitNext(verify);

        ((EditText) change.findViewById(R.id.et_phone)).setText("13800000009");
        tap(change.findViewById(R.id.tv_get_code));
        await("the new number's code", () -> server.sentCode("13800000009") != null);
        ((EditText) change.findViewById(R.id.et_verify_code)).setText(server.sentCode("13800000009"));
        tap(change.findViewById(R.id.verify_phone_next));
        assertTrue(awaitNext(change) instanceof LoginActivity);
        assertEquals("13800000009", me().getString("mobile"));
    }

    @Test
    public void approvalSendsNameIdNumberAndPhotos() throws Exception {
        login(2);
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        TextView status = info.findViewById(R.id.clerk_info_approve_txt);
        await("the status", () -> "未认证".equals(status.getText().toString()));
        tap(info.findViewById(R.id.clerk_info_approve_ll));
        ApproveCodeActivity code = (ApproveCodeActivity) follow(info);
        ((EditText) code.findViewById(R.id.approve_name_edit)).setText("李四");
        ((EditText) code.findViewById(R.id.approve_code_edit)).setText("11010519491231002X");
        assertTrue(code.findViewById(R.id.approve_txt).isEnabled());
        tap(code.findViewById(R.id.approve_txt));
        ApprovePhotoActivity photos = (ApprovePhotoActivity) follow(code);
        for (int id : new int[]{R.id.approve_front_img, R.id.approve_back_img, R.id.approve_people_img}) {
            tap(photos.findViewById(id));
            awaitRequest();
        }
        tap(photos.findViewById(R.id.approve_next_txt));
        await("the approval", () -> photos.isFinishing());
        assertEquals("审核中", status.getText().toString());
        assertEquals("2", me().getString("riderStatus"));
        assertEquals("李四", me().getString("userName"));

        tap(info.findViewById(R.id.clerk_info_approve_ll));
        ClerkApproveInfoActivity approve = (ClerkApproveInfoActivity) follow(info);
        assertEquals("审核中", ((TextView) approve.findViewById(R.id.approve_other_state_txt)).getText().toString());
    }
}
