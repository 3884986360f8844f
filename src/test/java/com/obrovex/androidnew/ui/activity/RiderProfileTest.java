/*
 * Exercises the rider's account screens under Robolectric. ClerkInfoActivity covers the avatar,
 * name, birthday, sex and approval status. ModifyPhoneActivity and the screens after it cover the
 * phone change, ApproveCodeActivity and ApprovePhotoActivity cover identity approval, and
 * ClerkSettingActivity covers toggles and web pages. Tests log in as rider 1 or 2, act by tapping
 * and typing, and then check the screen together with either the rider's record read back through
 * me() or the user kept in preferences, read through stored(). The phone-change tests share
 * code(), which reads the SMS code the test server recorded for a number.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rider's profile (avatar, name, birthday, sex), the phone change, the identity approval, the settings (log out: LogoutTest). */
public class RiderProfileTest extends RiderTestBase {

    /** Asks for a code to the number and types what the server texted (or, when wrong, another code). */
    private void code(Activity screen, String mobile, boolean right) throws Exception {
        tap(screen, R.id.tv_get_code);
        // The server only records a code after the tap, so the code is read by number once the
        // wait sees it.
        await("the code", () -> server.sentCode(mobile) != null);
        String sent = server.sentCode(mobile);
        // The wrong code can never equal the sent one: it is "1111", or "2222" when "1111" is what
        // was sent.
        type(screen, R.id.et_verify_code, right ? sent : sent.equals("1111") ? "2222" : "1111");
        tap(screen, R.id.verify_phone_next);
    }

    @Test
    public void profileChangesAvatarNameBirthdayAndSexAndRefusesAnEmptyName() throws Exception {
        login(1);
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        // Waiting for the approval text 生效中 ensures the rider's data has loaded before the phone
        // text is read.
        await("the rider", () -> text(info, R.id.clerk_info_approve_txt).equals("生效中"));
        assertEquals("13800000001", text(info, R.id.clerk_info_phone_txt));

        tap(info, R.id.clerk_info_head_ll);
        // The avatar tap leads to an upload, and the test waits until the server's headImageUrl
        // lies under files/img/head/.
        await("the new avatar on the server", () -> me().getString("headImageUrl").contains("files/img/head/"));

        tap(info, R.id.clerk_info_name_ll);
        Dialog input = ShadowDialog.getLatestDialog();
        TextView name = input.findViewById(R.id.et_layout_userinfo_nickname);
        name.setText("");
        tap(input.findViewById(R.id.tv_layout_userinfo_sure));
        awaitToast("请输入昵称");
        // An empty name is refused with 请输入昵称 and the dialog stays open, so the same dialog takes
        // the valid name next.
        assertTrue(input.isShowing());
        name.setText("王小五");
        tap(input.findViewById(R.id.tv_layout_userinfo_sure));
        awaitToast("操作成功！");
        assertEquals("王小五", text(info, R.id.clerk_info_name_txt));
        assertEquals("王小五", me().getString("nickName"));

        tap(info, R.id.clerk_info_birthday_ll);
        View popup = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = popup.findViewById(R.id.main_wheel_date);
        int[] day = {1990, 5, 20};
        // main_wheel_date holds three NumberPicker children in year, month, day order. Only their
        // values are set here, and they are read when ok_txt is tapped. For example, 1990, 5 and
        // 20 come out as 1990-05-20, with the month padded to two digits.
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(day[i]);
        }
        tap(popup.findViewById(R.id.ok_txt));
        awaitToast("修改成功");
        assertEquals("1990-05-20", text(info, R.id.clerk_info_birthday_txt));

        tap(info, R.id.clerk_info_sex_ll);
        // The sex popup's popup_girl_txt shows 女 on screen and stores userSex 2 on the server.
        tap(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_girl_txt));
        await("the sex", () -> text(info, R.id.clerk_info_sex_txt).equals("女"));
        assertEquals(2, me().getIntValue("userSex"));
    }

    @Test
    public void phoneChangesAfterTheCodeAndTheNewNumberSignsIn() throws Exception {
        login(1);
        ClerkSettingActivity settings = start(new Intent(context(), ClerkSettingActivity.class));
        tap(settings, R.id.ll_modify_phone);
        Activity verify = follow(settings);
        // The first code goes to the current number. The second, in code() below, goes to the new
        // number typed into et_phone. After the second code the app sends the rider to
        // LoginActivity, and the server then holds the new mobile.
        code(verify, "13800000001", true);
        Activity change = awaitNext(verify);
        type(change, R.id.et_phone, "13800000009");
        code(change, "13800000009", true);
        assertTrue(awaitNext(change) instanceof LoginActivity);
        assertEquals("13800000009", me().getString("mobile"));
    }

    @Test
    public void phoneChangeRefusesAWrongCodeAndAnotherIdNumber() throws Exception {
        login(1);
        ModifyPhoneActivity verify = start(new Intent(context(), ModifyPhoneActivity.class));
        code(verify, "13800000001", false);
        // A wrong code brings the toast and no next screen.
        awaitToast("验证码错误");

        // tv_cut_type switches verification to the ID number.
        tap(verify, R.id.tv_cut_type);
        type(verify, R.id.et_idcard, "1101051949");
        // A ten-character ID number keeps next disabled before any request is made.
        assertFalse(verify.findViewById(R.id.verify_phone_next).isEnabled());
        type(verify, R.id.et_idcard, "110105194912310028");
        tap(verify, R.id.verify_phone_next);
        // A full-length number that differs from the rider's own is refused by the server with
        // this toast.
        awaitToast("身份证号码与认证信息不符");
        // The number ending in a lower-case x is accepted and leads to ModifyNewPhoneActivity.
        type(verify, R.id.et_idcard, "11010519491231002x");
        tap(verify, R.id.verify_phone_next);
        assertTrue(awaitNext(verify) instanceof ModifyNewPhoneActivity);
    }

    @Test
    public void approvalSendsNameIdNumberAndPhotos() throws Exception {
        login(2);
        ClerkInfoActivity info = start(new Intent(context(), ClerkInfoActivity.class));
        // Rider 2 starts as 未认证, so the approval row opens the input form.
        await("the status", () -> text(info, R.id.clerk_info_approve_txt).equals("未认证"));
        tap(info, R.id.clerk_info_approve_ll);
        Activity code = follow(info);
        type(code, R.id.approve_name_edit, "李四");
        type(code, R.id.approve_code_edit, "11010519491231002X");
        // approve_txt needs the name, a valid ID number and the ticked agreement all together.
        assertFalse(code.findViewById(R.id.approve_txt).isEnabled());  // the agreement isn't ticked yet
        tap(code, R.id.approve_agree_toggle);
        assertTrue(code.findViewById(R.id.approve_txt).isEnabled());
        tap(code, R.id.approve_txt);
        Activity photos = follow(code);
        // Each photo tap waits for its own request before the next one, so the three uploads don't
        // overlap.
        for (int id : new int[]{R.id.approve_front_img, R.id.approve_back_img, R.id.approve_people_img}) {
            tap(photos, id);
            awaitRequest();
        }
        tap(photos, R.id.approve_next_txt);
        await("the approval", photos::isFinishing);
        // The check runs straight after the photo screen finishes, so ClerkInfoActivity must
        // already show 审核中. The server now holds riderStatus "2" and the typed name.
        assertEquals("审核中", text(info, R.id.clerk_info_approve_txt));
        assertEquals("2", me().getString("riderStatus"));
        assertEquals("李四", me().getString("userName"));

        tap(info, R.id.clerk_info_approve_ll);
        // Once the approval is pending, the same row opens a status screen instead of the form.
        assertEquals("审核中", text(follow(info), R.id.approve_other_state_txt));
    }

    @Test
    public void approvalChecksTheIdNumberAndThePhotos() throws Exception {
        login(2);
        ApproveCodeActivity code = start(new Intent(context(), ApproveCodeActivity.class));
        tap(code, R.id.approve_agree_toggle);
        type(code, R.id.approve_code_edit, "11010519491231002X");
        // An ID number without a name keeps the button disabled.
        assertFalse(code.findViewById(R.id.approve_txt).isEnabled());
        type(code, R.id.approve_name_edit, "李四");
        type(code, R.id.approve_code_edit, "1101051949123");
        assertFalse(code.findViewById(R.id.approve_txt).isEnabled());
        // With the name given, a 13-digit number still keeps it disabled and also shows this
        // toast.
        awaitToast("请输入正确的身份证号码");

        TextView agreement = code.findViewById(R.id.approve_agree_txt);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        WebView page = follow(code).findViewById(R.id.webView);
        assertEquals(context().getString(R.string.server_url) + "pages/register.html", shadowOf(page).getLastLoadedUrl());

        // The photo screen is started directly with the name and ID number extras.
        ApprovePhotoActivity photos = start(new Intent(context(), ApprovePhotoActivity.class)
                .putExtra("approveCode_approvePhone_name", "李四").putExtra("approveCode_approvePhone_code", "11010519491231002X"));
        tap(photos, R.id.approve_front_img);
        awaitRequest();
        tap(photos, R.id.approve_next_txt);
        awaitToast("还有认证图片没有上传哟");
        // With only the front photo uploaded, next is refused with this toast and riderStatus
        // stays "0".
        assertEquals("0", me().getString("riderStatus"));
    }

    @Test
    public void aFailedApprovalShowsItsReasonAndLeadsBackToTheForm() throws Exception {
        login(2, data -> {
            // The riders entry at index 1 is the one login(2) uses, so rider 2 gets status "3" and
            // an audit reason.
            data.getJSONArray("riders").getJSONObject(1).put("riderStatus", "3");
            data.getJSONArray("riders").getJSONObject(1).put("auditFailed", "身份证照片不清晰");
        });
        HomeActivity home = start(new Intent(context(), HomeActivity.class));
        tap(home, R.id.home_tab_05_layout);
        // On the home screen's fifth tab, the reason link shows for a failed approval, and its
        // dialog carries the stored audit reason.
        await("the reason link", () -> home.findViewById(R.id.tv_look_reason).isShown());
        tap(home, R.id.tv_look_reason);
        await("the reason", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份证照片不清晰"));

        ClerkApproveInfoActivity approve = start(new Intent(context(), ClerkApproveInfoActivity.class));
        assertEquals("审核未通过", text(approve, R.id.approve_other_state_txt));
        tap(approve, R.id.approve_other_loading_txt);
        // ClerkApproveInfoActivity shows 审核未通过. Its reload button opens a screen with
        // clerkApprove_to_tag "approveInfo", which leads back to the form.
        assertEquals("approveInfo", follow(approve).getIntent().getStringExtra("clerkApprove_to_tag"));
    }

    private static User stored() {
        // Reads the user JSON kept under the preference key "u" and parses it into User. The
        // toggles write there, so each call shows the state after the last tap.
        return JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
    }

    @Test
    public void switchesAutoStartAndPages() throws Exception {
        login(1);
        Activity settings = start(new Intent(context(), ClerkSettingActivity.class));
        tap(settings, R.id.clerk_setting_music_toggle);
        tap(settings, R.id.clerk_setting_vibrate_toggle);
        // Both toggles start on, so one tap each leaves 0, and a second tap on music brings it
        // back to 1.
        assertEquals(0, stored().getUserMusicToggle());
        assertEquals(0, stored().getUserVibrateToggle());
        tap(settings, R.id.clerk_setting_music_toggle);
        assertEquals(1, stored().getUserMusicToggle());

        tap(settings, R.id.ll_set_start_self);
        Intent autoStart = shadowOf(settings.getApplication()).getNextStartedActivity();
        // ll_set_start_self opens the system app-details settings for this package, using the
        // "package:" URI form the platform expects.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, autoStart.getAction());
        assertEquals("package:" + context().getPackageName(), autoStart.getDataString());

        String[] pages = {"用户协议", "agreement", "隐私政策", "privacy"};
        // pages holds title and page-name pairs, and i steps by two. So i is 0 for (用户协议,
        // agreement), then 2 for (隐私政策, privacy).
        for (int i = 0; i < 4; i += 2) {
            tap(settings, i == 0 ? R.id.ll_use_agreement : R.id.ll_set_privacy_policy);
            Activity web = follow(settings);
            assertEquals(pages[i], text(web, R.id.toolbar_title));
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(context().getString(R.string.server_url) + "pages/" + pages[i + 1] + ".html", url);
            // Apart from the loaded URL, the page itself is fetched from that URL and must contain
            // its own title.
            assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(pages[i]));
        }
    }
}
