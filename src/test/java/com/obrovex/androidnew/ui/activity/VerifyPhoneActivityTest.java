/*
 * Covers the forgotten-password path. VerifyPhoneActivity sends and checks an SMS code for a
 * number, then SettingPassWordActivity sets the new password, and LoginActivity must then accept
 * only the new one. enterSentCode() types the number, asks for a code and types back the code the
 * test server recorded for it. The second test also opens the screen with loginToVerify "update",
 * the mode where the number must match the logged-in account kept under "u".
 */
package com.obrovex.androidnew.ui.activity;

import static com.obrovex.androidnew.ui.activity.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.PreferencesUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: the SMS code on VerifyPhoneActivity, the new password on SettingPassWordActivity. */
public class VerifyPhoneActivityTest extends AppTestBase {

    /** Asks for a code for phone and types the one the server sent. */
    private void enterSentCode(Activity verify, String phone) throws Exception {
        type(verify, R.id.verify_phone_clearEdit, phone);
        tap(verify, R.id.verify_phone_code_txt);
        await("the SMS code", () -> server.sentCode(phone) != null);
        type(verify, R.id.verify_phone_code_edit, server.sentCode(phone));
    }

    @Test
    public void forgottenPasswordIsSetAfterTheSmsCodeAndTheNextLoginNeedsIt() throws Exception {
        Activity login = start(new Intent(context(), LoginActivity.class));
        // The forgot link sits in the form view that LoginActivityTest.form() returns.
        LoginActivityTest.form(login).findViewById(R.id.login_user_forget_txt).performClick();
        Activity verify = follow(login);
        assertTrue(verify instanceof VerifyPhoneActivity);
        enterSentCode(verify, "13800000001");
        TextView codeButton = verify.findViewById(R.id.verify_phone_code_txt);
        // Once the code is sent, the button counts down from 60 seconds and stays disabled in the
        // meantime.
        await("the countdown", () -> codeButton.getText().toString().equals("60秒后重新获取"));
        assertFalse(codeButton.isEnabled());
        verify.findViewById(R.id.verify_phone_next_txt).performClick();

        Activity setting = awaitNext(verify);
        assertTrue(setting instanceof SettingPassWordActivity);
        type(setting, R.id.setting_password_edit, "newpass1");
        type(setting, R.id.setting_password_edit2, "newpass1");
        tap(setting, R.id.setting_password_finish_txt);
        Activity loginAgain = awaitNext(setting);
        assertTrue(loginAgain instanceof LoginActivity);
        assertEquals("修改密码成功", toast());

        // The old password 123456 is refused once it has been replaced, and only newpass1 opens
        // HomeActivity.
        logIn(loginAgain, "13800000001", "123456");
        awaitToast("手机号或密码错误");
        logIn(loginAgain, "13800000001", "newpass1");
        assertTrue(awaitNext(loginAgain) instanceof HomeActivity);
    }

    @Test
    public void verifyAndNewPasswordScreensCheckTheirInput() throws Exception {
        Activity verify = start(new Intent(context(), VerifyPhoneActivity.class).putExtra("loginToVerify", "login_forget_txt"));
        type(verify, R.id.verify_phone_clearEdit, "1380000000");
        // 1380000000 has ten digits, so the code button stays disabled.
        assertFalse(verify.findViewById(R.id.verify_phone_code_txt).isEnabled());
        enterSentCode(verify, "13800000001");
        type(verify, R.id.verify_phone_code_edit, "123");
        // A three-digit code keeps next disabled.
        assertFalse(verify.findViewById(R.id.verify_phone_next_txt).isEnabled());
        // The wrong code always differs from the sent one: it is "0000", or "1111" if "0000" was
        // sent.
        String wrong = server.sentCode("13800000001").equals("0000") ? "1111" : "0000";
        type(verify, R.id.verify_phone_code_edit, wrong);
        verify.findViewById(R.id.verify_phone_next_txt).performClick();
        awaitToast("验证码错误");
        assertFalse(verify.isFinishing());

        // Changing the password from the settings asks for the phone of the account that is logged in.
        PreferencesUtil.putString("u", RIDER1, true);
        Activity update = start(new Intent(context(), VerifyPhoneActivity.class).putExtra("loginToVerify", "update"));
        type(update, R.id.verify_phone_clearEdit, "13800000002");
        tap(update, R.id.verify_phone_code_txt);
        // The typed number isn't the logged-in account's, so the code request is refused with this
        // toast.
        assertEquals("请输入当前账号的手机号码", toast());

        Activity setting = start(new Intent(context(), SettingPassWordActivity.class)
                .putExtra("VerifyToSetPassWordPhone", "13800000001"));
        type(setting, R.id.setting_password_edit, "newpass1");
        type(setting, R.id.setting_password_edit2, "newpa");
        // A five-character confirmation keeps finish disabled.
        assertFalse(setting.findViewById(R.id.setting_password_finish_txt).isEnabled());
        type(setting, R.id.setting_password_edit2, "newpass2");
        tap(setting, R.id.setting_password_finish_txt);
        // A full-length but different confirmation can be submitted, and is then refused with
        // 密码不一致 while the screen stays open.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("密码不一致"));
        assertFalse(setting.isFinishing());
    }
}
