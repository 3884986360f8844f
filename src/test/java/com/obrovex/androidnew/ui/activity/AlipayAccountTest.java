package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the settings: the Alipay account withdrawals go to (seed: bound, 张三), and the pay password. */
public class AlipayAccountTest extends RiderTestBase {
    private static final String MOBILE = "13800000001";

    /** On the phone check screen: asks for the SMS code, types it (or a wrong one) and goes on. */
    private void checkPhone(Activity verify, String wrongCode) throws Exception {
        tap(verify, R.id.tv_get_code);
        await("the SMS code", () -> server.sentCode(MOBILE) != null);
        type(verify, R.id.et_verify_code, wrongCode != null ? wrongCode : server.sentCode(MOBILE));
        tap(verify, R.id.verify_phone_next);
    }

    private static void awaitShown(Activity a, int id) {
        await("the row", () -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unbindAlipayThenBindItAgainAfterAnSmsCheck() throws Exception {
        Activity setting = start(new Intent(context(), ClerkSettingActivity.class));
        awaitShown(setting, R.id.ll_bind_alipay_modif);
        assertEquals("张三", text(setting, R.id.tv_alipay_nickname));
        tap(setting, R.id.ll_bind_alipay_modif);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_layout_warning_sure));
        awaitShown(setting, R.id.ll_bind_alipay);
        assertEquals("解绑成功！", toast());

        tap(setting, R.id.ll_bind_alipay);
        Activity verify = follow(setting);
        assertEquals("138****0001", text(verify, R.id.tv_mobile_number));
        checkPhone(verify, null);
        Activity bind = awaitNext(verify);
        assertTrue(bind instanceof BindAlipayActivity);
        tap(bind, R.id.tv_sure);
        await("the binding", bind::isFinishing);
        assertEquals("绑定支付宝成功", toast());
        awaitShown(setting, R.id.ll_bind_alipay_modif);
        assertEquals("张三", text(setting, R.id.tv_alipay_nickname));
    }

    @Test
    public void payPasswordIsSetAfterAnSmsCheckAndTypedTwiceAlike() throws Exception {
        Activity setting = start(new Intent(context(), ClerkSettingActivity.class));
        tap(setting, R.id.ll_withdraw_password);
        Activity verify = follow(setting);
        checkPhone(verify, "0000");
        awaitToast("验证码错误");
        type(verify, R.id.et_verify_code, server.sentCode(MOBILE));
        tap(verify, R.id.verify_phone_next);
        Activity password = awaitNext(verify);
        assertTrue(password instanceof SetPayPasswordActivity);

        type(password, R.id.et_password_1, "12345");
        type(password, R.id.et_password_2, "12345");
        assertFalse(password.findViewById(R.id.tv_sure).isEnabled());
        type(password, R.id.et_password_1, "123456");
        type(password, R.id.et_password_2, "654321");
        tap(password, R.id.tv_sure);
        assertEquals("两次密码输入不一致", toast());
        type(password, R.id.et_password_1, "654321");
        tap(password, R.id.tv_sure);
        await("the password set", password::isFinishing);
        assertEquals("设置密码成功", toast());
    }
}
