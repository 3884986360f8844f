package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Settings: the notice switches, the auto-start page, the agreement and privacy pages, log out. */
public class ClerkSettingTest extends RiderTestBase {

    @Test
    public void switchesPagesAndLogOut() throws Exception {
        login();
        ClerkSettingActivity settings = start(new Intent(context(), ClerkSettingActivity.class));
        tap(settings.findViewById(R.id.clerk_setting_music_toggle));
        tap(settings.findViewById(R.id.clerk_setting_vibrate_toggle));
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        assertEquals(0, user.getUserMusicToggle());
        assertEquals(0, user.getUserVibrateToggle());
        tap(settings.findViewById(R.id.clerk_setting_music_toggle));
        assertEquals(1, JSON.parseObject(PreferencesUtil.getString("u", true), User.class).getUserMusicToggle());

        tap(settings.findViewById(R.id.ll_set_start_self));
        Intent autoStart = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, autoStart.getAction());
        assertEquals("package:" + context().getPackageName(), autoStart.getDataString());

        String[][] pages = {{"用户协议", "pages/agreement.html"}, {"隐私政策", "pages/privacy.html"}};
        int[] rows = {R.id.ll_use_agreement, R.id.ll_set_privacy_policy};
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            WebViewActivity web = (WebViewActivity) follow(settings);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(context().getString(R.string.server_url) + pages[i][1], url);
            assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][0]));
        }

        tap(settings.findViewById(R.id.clerk_setting_exit_btn));
        assertTrue(follow(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
        assertFalse(SPUtil.contains("token"));
    }
}
