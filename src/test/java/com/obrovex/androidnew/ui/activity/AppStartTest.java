package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.dialog.AuthorizationDialog;
import com.obrovex.androidnew.widget.dialog.NewMaintainMsgDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's Application and launcher, the first-run and splash screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    /** The README's start command runs this: it prints what the first screen shows and writes a screenshot. */
    @Test
    public void firstRunAsksConsentShowsTheGuideThenLogin() throws Exception {
        assertTrue(context() instanceof ClerkApplication);
        Activity first = launch();
        assertTrue(first instanceof FirstRunActivity);
        await("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof AuthorizationDialog);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + texts(first.getWindow().getDecorView()) + " " + texts(consent.getWindow().getDecorView()));
        screenshot(first, consent, "first_run");

        consent.findViewById(R.id.leftTv).performClick();
        assertTrue(SPUtil.contains("is_auth"));
        ViewPager guide = first.findViewById(R.id.guide_vp);
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2);
        View start = first.findViewById(R.id.guide_ib_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(follow(first) instanceof LoginActivity);

        // Later starts skip consent and guide: the splash routes a rider with no stored login to LoginActivity.
        Activity again = launch();
        Activity splash = awaitNext(again);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(awaitNext(splash) instanceof LoginActivity);
    }

    @Test
    public void storedLoginReachesHomeWithTheRefreshedUser() throws Exception {
        storedLogin(1, RIDER1_TOKEN, "{\"userId\":1,\"nickName\":\"old\"}");

        Activity splash = awaitNext(launch());
        assertTrue(splash instanceof SplashActivity);
        assertTrue(awaitNext(splash) instanceof HomeActivity);
        User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        assertEquals("张骑手", user.getNickName());
    }

    @Test
    public void maintenanceNoticeShowsItsDialog() throws Exception {
        serverWith(data -> {
            JSONObject notice = new JSONObject();
            notice.put("systemType", 0);
            notice.put("platform", 2);
            notice.put("title", "系统维护");
            notice.put("content", "今晚维护");
            notice.put("version", "3.4.1");
            notice.put("endTime", System.currentTimeMillis() + 3600000L * 24 * 3650);
            data.getJSONArray("updateTips").add(notice);
        });
        Activity first = launch();
        await("the maintenance dialog", () -> ShadowDialog.getLatestDialog() instanceof NewMaintainMsgDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("今晚维护"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AuthorizationDialog);
        assertFalse(first.isFinishing());
    }

    private static void screenshot(Activity activity, Dialog dialog, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        View top = dialog.getWindow().getDecorView();
        canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
