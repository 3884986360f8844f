package com.obrovex.androidnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** A rider of the seed logged in (rider 1 unless the test logs in another), what the stand-in server holds for that rider, and lists. */
public abstract class RiderTestBase extends AppTestBase {
    protected String token = RIDER1_TOKEN;
    protected long riderId = 1;

    @Before
    public void loginRider1() {
        storedLogin();
    }

    protected void login(long riderId) throws Exception {
        login(riderId, data -> { });
    }

    /**
     * Logs the rider in as the splash leaves it, with the user the server holds. A rider other than 1 gets a session
     * in the seed first, with the seed's other changes (the server restarts on them).
     */
    protected void login(long riderId, Consumer<JSONObject> change) throws Exception {
        this.riderId = riderId;
        token = "seed-token-rider" + riderId;
        if (riderId != 1) {
            serverWith(data -> change.accept(data.fluentPut("sessions", data.getJSONObject("sessions").fluentPut(token, riderId))));
        }
        storedLogin(riderId, token, me().toString());
    }

    /** The data of the server's answer to a GET, as the logged-in rider. */
    protected JSONObject read(String path) {
        return read(path, token);
    }

    protected JSONObject me() {
        return read("takeout/getRiderInfo?riderUserId=" + riderId);
    }

    /** Waits for the request the app has just started, while its progress dialog shows. */
    protected static void awaitRequest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await("the request", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The texts of the list once it holds n rows. */
    protected static List<String> rows(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(n + " rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n && list.getChildCount() == n);
        return texts(list);
    }

    /** What a finished screen hands back to the one that started it for a result. */
    protected static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Seed data with one more bill of rider 1, not withdrawn, earned a minute ago. */
    protected static void addBill(JSONObject data, double amount) {
        data.getJSONArray("bills").add(JSON.parseObject("{\"orderNo\":\"T1009\",\"riderId\":1,\"incomeTime\":-60000,\"isWithdrawal\":0}").fluentPut("incomeAmount", amount));
    }
}
