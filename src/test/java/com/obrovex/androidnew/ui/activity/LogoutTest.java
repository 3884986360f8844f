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
import org.robolectric.shadows.ShadowToast;

/** Log out: the settings screen's button, and the server saying the session is gone. */
public class LogoutTest extends AppTestBase {

    private static void storedLogin(String token) {
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        SPUtil.put("token", token);
        SPUtil.put("is_login", 1L);
        PreferencesUtil.putString("u", "{\"userId\":1,\"mobile\":\"13800000001\"}", true);
    }

    private static void assertLoggedOut() {
        assertFalse(SPUtil.contains("token"));
        assertFalse(SPUtil.contains("is_login"));
        assertNull(PreferencesUtil.getString("u", true));
    }

    @Test
    public void logoutFromSettingsForgetsTheLoginAndOpensLogin() throws Exception {
        storedLogin("seed-token-rider1");
        Activity settings = start(new Intent(context(), ClerkSettingActivity.class));
        settings.findViewById(R.id.clerk_setting_exit_btn).performClick();

        assertTrue(follow(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertLoggedOut();
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() throws Exception {
        storedLogin("token-the-server-forgot");
        Activity settings = start(new Intent(context(), ClerkSettingActivity.class));

        assertTrue(awaitNext(settings) instanceof LoginActivity);
        assertEquals("用户身份失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();
    }
}
