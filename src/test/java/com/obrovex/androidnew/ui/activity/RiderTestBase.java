package com.obrovex.androidnew.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.function.Consumer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A rider logged in as the splash leaves it, what the stand-in server holds for that rider, and taps. */
abstract class RiderTestBase extends AppTestBase {
    private static long lastTap;
    String token;
    long riderId;

    void login(long riderId) throws Exception {
        login(riderId, data -> { });
    }

    /** A rider other than 1 gets a session in the seed first, with the seed's other changes (the server restarts on them). */
    void login(long riderId, Consumer<JSONObject> change) throws Exception {
        this.riderId = riderId;
        token = "seed-token-rider" + riderId;
        if (riderId != 1) {
            serverWith(data -> change.accept(data.fluentPut("sessions", data.getJSONObject("sessions").fluentPut(token, riderId))));
        }
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        SPUtil.put("token", token);
        SPUtil.put("is_login", riderId);
        PreferencesUtil.putString("u", me().toString(), true);
    }

    /** The data of the server's answer to a GET, as the logged-in rider. */
    Object read(String path) {
        try {
            URLConnection c = new URL(context().getString(R.string.server_url) + path).openConnection();
            c.setRequestProperty("token", token);
            return JSON.<JSONObject>parseObject(c.getInputStream(), JSONObject.class).get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JSONObject me() {
        return (JSONObject) read("takeout/getRiderInfo?riderUserId=" + riderId);
    }

    /** A tap, past the app's 500 ms double-tap guards (SingleClick reads the real clock). */
    static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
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
