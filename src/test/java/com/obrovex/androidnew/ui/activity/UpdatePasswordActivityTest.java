/*
 * Drives UpdatePasswordActivity through enter(), which fills the old and new password fields and
 * taps confirm, and then checks either the toast or that the screen closed. The first test proves
 * the change reached the server by logging in with the new password. The second runs four refused
 * inputs in turn on one screen.
 */
package com.obrovex.androidnew.ui.activity;

import static com.obrovex.androidnew.ui.activity.LoginActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.RiderTestBase;
import org.junit.Test;

/** A logged-in rider changes the password with the old one. */
public class UpdatePasswordActivityTest extends RiderTestBase {

    private static void enter(Activity update, String oldPass, String newPass) {
        type(update, R.id.update_old_pass_edit, oldPass);
        type(update, R.id.update_new_pass_edit, newPass);
        tap(update, R.id.update_sure_txt);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        Activity update = start(new Intent(context(), UpdatePasswordActivity.class));
        // 123456 is the account's starting password, and 000000 later fails against it.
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
        assertEquals("请输入原密码", toast());
        enter(update, "123456", "");
        assertEquals("请输入新密码", toast());
        // abc123 (six characters) passes where abc1234 (seven) is refused with the length message.
        enter(update, "123456", "abc1234");
        assertEquals(update.getString(R.string.update_password_new_pass_length), toast());
        enter(update, "000000", "abc123");
        awaitToast("原密码错误");
        // A wrong old password is refused by the server, and the screen stays open.
        assertFalse(update.isFinishing());
    }
}
