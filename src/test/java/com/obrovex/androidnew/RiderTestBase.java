package com.obrovex.androidnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.base.adapter.BaseQuickAdapter;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Rider 1 of the seed logged in (token seed-token-rider1, stored as the app keeps a login), and a user's taps. */
public abstract class RiderTestBase extends AppTestBase {

    @Before
    public void loginRider1() {
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        SPUtil.put("token", "seed-token-rider1");
        SPUtil.put("is_login", 1L);
        PreferencesUtil.putString("u", "{\"userId\":1,\"mobile\":\"13800000001\",\"nickName\":\"张骑手\"}", true);
    }

    /** A tap a second after the last one, as a user's (ButterKnife drops a second click posted in the same frame). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap on a button that also ignores taps within 500 ms of the last one by the wall clock (SingleClick). */
    protected static void tapAfterAPause(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        tap(activity, id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        await("the toast " + text, () -> text.equals(toast()));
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
