package com.obrovex.androidnew.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A rider logged in as the splash leaves it, and what the stand-in server holds for that rider. */
abstract class RiderTestBase extends AppTestBase {
    String token;
    long riderId;

    /** Stores rider 1's seeded session and the user the server gives for it. */
    void login() throws Exception {
        login(1);
    }

    /** Rider 2 gets a session in the seed first (the server restarts on it). */
    void login(long riderId) throws Exception {
        this.riderId = riderId;
        token = "seed-token-rider" + riderId;
        if (riderId != 1) {
            serverWith(data -> data.getJSONObject("sessions").put(token, riderId));
        }
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        SPUtil.put("token", token);
        SPUtil.put("is_login", riderId);
        PreferencesUtil.putString("u", read("takeout/getRiderInfo?riderUserId=" + riderId).toString(), true);
    }

    /** The data of the server's answer to a GET, as the logged-in rider. */
    Object read(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context().getString(R.string.server_url) + path).openConnection();
            c.setRequestProperty("token", token);
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JSONObject me() {
        return (JSONObject) read("takeout/getRiderInfo?riderUserId=" + riderId);
    }

    private static long lastTap;

    /** A tap, past the app's 500 ms double-tap guards (SingleClick reads the real clock). */
    static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits for the request the app has just started, while its progress dialog shows. */
    static void awaitRequest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await("the request", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
