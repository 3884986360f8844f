/*
 * Starts from a stored login, opens ClerkSettingActivity and checks that logging out, by its exit
 * button or by the server rejecting the token, opens LoginActivity and clears all three places the
 * session is kept.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.PreferencesUtil;
import org.junit.Test;

/** Log out: the settings screen's button, and the server saying the session is gone. */
public class LogoutTest extends AppTestBase {

    /**
     * The session lives in the token and is_login keys of SPUtil and the user JSON under "u" in
     * PreferencesUtil; all three must be gone.
     */
    private static void assertLoggedOut() {
        assertFalse(SPUtil.contains("token"));
        assertFalse(SPUtil.contains("is_login"));
        assertNull(PreferencesUtil.getString("u", true));
    }

    @Test
    public void logoutFromSettingsForgetsTheLoginAndOpensLogin() throws Exception {
        storedLogin();
        Activity settings = start(new Intent(context(), ClerkSettingActivity.class));
        settings.findViewById(R.id.clerk_setting_exit_btn).performClick();

        assertTrue(follow(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertLoggedOut();
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() throws Exception {
        // The fake server does not know this token, so the settings screen's request is refused,
        // and the app shows the toast and opens LoginActivity without any tap.
        storedLogin(1, "token-the-server-forgot", RIDER1);
        Activity settings = start(new Intent(context(), ClerkSettingActivity.class));

        assertTrue(awaitNext(settings) instanceof LoginActivity);
        assertEquals("用户身份失效，请重新登录", toast());
        assertLoggedOut();
    }
}
