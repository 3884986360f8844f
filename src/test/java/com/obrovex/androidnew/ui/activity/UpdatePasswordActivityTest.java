package com.obrovex.androidnew.ui.activity;

import static com.obrovex.androidnew.ui.activity.LoginActivityTest.logIn;
import static com.obrovex.androidnew.ui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.PreferencesUtil;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A logged-in rider changes the password with the old one. */
public class UpdatePasswordActivityTest extends AppTestBase {

    @Before
    public void storedLogin() {
        SPUtil.put("token", "seed-token-rider1");
        SPUtil.put("is_login", 1L);
        PreferencesUtil.putString("u", "{\"userId\":1,\"mobile\":\"13800000001\"}", true);
    }

    private static void enter(Activity update, String oldPass, String newPass) throws Exception {
        ((TextView) update.findViewById(R.id.update_old_pass_edit)).setText(oldPass);
        ((TextView) update.findViewById(R.id.update_new_pass_edit)).setText(newPass);
        tap(update, R.id.update_sure_txt);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        Activity update = start(new Intent(context(), UpdatePasswordActivity.class));
        enter(update, "123456", "abc123");
        await("the screen to close", update::isFinishing);

        Activity login = start(new Intent(context(), LoginActivity.class));
        logIn(login, "13800000001", "abc123");
        assertTrue(awaitNext(login) instanceof HomeActivity);
    }

    @Test
    public void emptyTooLongOrWrongPasswordsAreRefused() throws Exception {
        Activity update = start(new Intent(context(), UpdatePasswordActivity.class));
        enter(update, "", "abc123");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        enter(update, "123456", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        enter(update, "123456", "abc1234");
        assertEquals(update.getString(R.string.update_password_new_pass_length), ShadowToast.getTextOfLatestToast());
        enter(update, "000000", "abc123");
        await("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
    }
}
