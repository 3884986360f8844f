/*
 * Each test starts a screen directly with stored state (SPUtil flags or storedLogin), drives it by
 * setting text, tapping and sending touch events, and reads back text, enabled states, toasts,
 * dialogs and started intents. Timing-dependent steps, such as the SMS-code countdown, advance the
 * paused main looper with idle() instead of waiting in real time. Server replies are changed
 * between steps with serverWith, which lets one screen be seen first empty or failing and then
 * loaded.
 */
package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.widget.dialog.LookReasonDialog;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the helper library (com.lanvato.android) carries, through the screens that use them: the phone check
 * (VerifyUtil), the ID-number check (Validator), the stored session (SPUtil), the SMS-code countdown (Countdown),
 * list rows (BaseQuickAdapter) and the loading/error views (StatusLayoutManager).
 */
public class HelperRulesTest extends AppTestBase {

    /**
     * Moves the main looper's clock forward and runs whatever comes due, such as countdown ticks;
     * idle(1000) turns 60秒 into 59秒.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void codeButtonCountsDownOnceASecondAndIsUsableAgainAfterAMinute() throws Exception {
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        Activity login = start(new Intent(context(), LoginActivity.class));
        login.findViewById(R.id.login_user_forget_txt).performClick();
        Activity verify = follow(login);
        assertTrue(verify instanceof VerifyPhoneActivity);
        EditText phone = verify.findViewById(R.id.verify_phone_clearEdit);
        TextView code = verify.findViewById(R.id.verify_phone_code_txt);

        // Ten digits keep the code button off; the next line shows that eleven characters of any
        // kind turn it on.
        phone.setText("1380000000");
        assertFalse(code.isEnabled());
        // Eleven characters pass the app's own check; the server refuses them and no countdown starts.
        phone.setText("138-0000-00");
        assertTrue(code.isEnabled());
        tap(code);
        awaitToast("手机号格式不正确");
        assertEquals("获取验证码", code.getText().toString());

        // A valid number: the server records a code, and the countdown starts at 60 seconds with
        // the button off.
        phone.setText("13800000001");
        tap(code);
        awaitToast("验证码已发送");
        assertNotNull(server.sentCode("13800000001"));
        assertEquals("60秒后重新获取", code.getText().toString());
        assertFalse(code.isEnabled());
        idle(1000);
        assertEquals("59秒后重新获取", code.getText().toString());
        // Changing the number during the countdown does not turn the button back on.
        phone.setText("13800000002");
        assertFalse(code.isEnabled());
        // 1 + 56 = 57 seconds have passed, so the countdown is still running; another 5 makes 62,
        // past 60, so it has ended and the valid number enables the button.
        idle(56000);
        assertTrue(code.getText().toString().endsWith("秒后重新获取"));
        assertFalse(code.isEnabled());
        idle(5000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        // A second code; the number is cut short while it counts down, so the button stays off when it ends.
        tap(code);
        // Awaited rather than idled, since the countdown starts only after the server answers.
        await("the second countdown", () -> "60秒后重新获取".equals(code.getText().toString()));
        // A ten-digit number: when the countdown ends after 61 seconds the button stays off
        // because the number fails the check.
        phone.setText("1380000000");
        idle(61000);
        assertEquals("获取验证码", code.getText().toString());
        assertFalse(code.isEnabled());
    }

    @Test
    public void idNumberRuleGatesTheCertificationStep() throws Exception {
        storedLogin();
        Activity approve = start(new Intent(context(), ApproveCodeActivity.class));
        EditText name = approve.findViewById(R.id.approve_name_edit);
        EditText id = approve.findViewById(R.id.approve_code_edit);
        View next = approve.findViewById(R.id.approve_txt);
        name.setText("张三");
        tap(approve, R.id.approve_agree_toggle);
        // Refused: 16 characters, 18 ending in Y, and 18 with an X that is not last; each also
        // shows the ID-number toast.
        for (String bad : new String[] {"1101051949123100", "11010519491231002Y", "1101051949123100X2"}) {
            id.setText(bad);
            assertFalse(bad, next.isEnabled());
            assertEquals("请输入正确的身份证号码", toast());
        }
        // Accepted: 15 digits, 18 ending in a lowercase x, and 18 digits.
        for (String good : new String[] {"110105491231002", "11010519491231002x", "110105194912310021"}) {
            id.setText(good);
            assertTrue(good, next.isEnabled());
        }
        // An uppercase X is accepted too, and the number goes to the photo step unchanged, along
        // with the name.
        id.setText("11010519491231002X");
        next.performClick();
        Intent photos = shadowOf(approve).getNextStartedActivity();
        assertEquals(ApprovePhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("11010519491231002X", photos.getStringExtra("approveCode_approvePhone_code"));
        assertEquals("张三", photos.getStringExtra("approveCode_approvePhone_name"));
    }

    @Test
    public void evaluationListShowsTheEmptyViewThenRowsWhoseLinksReachTheScreen() throws Exception {
        // With no evaluations the adapter holds a single item, the empty view.
        serverWith(data -> data.getJSONArray("evaluations").clear());
        storedLogin();
        Activity list = start(new Intent(context(), EvaluateListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        await("the empty view", () -> texts(rows).contains("暂无评价"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // Two evaluations come in; the rider pulls the list down to refresh it.
        serverWith(data -> { });
        // The next load uses the default seed again, which holds two evaluations.
        pullDown(list.findViewById(R.id.smartre_fresh));
        // Three items: the two evaluations plus the footer.
        await("the evaluations", () -> rows.getAdapter().getItemCount() == 3 && !texts(rows).contains("暂无评价"));
        // Newest first; the third item is the "no more" footer.
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(first).containsAll(Arrays.asList("李女士", "满意", "外卖", "很快，谢谢！")));
        assertTrue(texts(second).containsAll(Arrays.asList("王先生", "不满意", "申诉失败", "再次申诉")));
        // The reason link is hidden on a satisfied evaluation and shown on the failed appeal
        // below.
        assertEquals(View.GONE, first.findViewById(R.id.tv_reason).getVisibility());

        second.findViewById(R.id.tv_reason).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LookReasonDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("证据不足", "骑手描述：路上堵车")));
    }

    /**
     * Sends a synthetic drag: down at y 10, a move just past the touch slop (12 + slop) so the
     * refresh layout can recognise a drag, then down to y 400 and up.
     */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 12 + slop, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 400, 0));
    }

    @Test
    public void scoresScreenSwitchesBetweenNetworkErrorLoadingErrorAndContent() throws Exception {
        storedLogin();
        // The current network is kept so it can be restored after going offline with a null active
        // network.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity scores = start(new Intent(context(), ServiceEvaluateActivity.class));
        View root = scores.findViewById(R.id.activity_store_counnt);
        TextView good = scores.findViewById(R.id.service_evaluate_yes_count_txt);
        assertTrue(texts(root).contains("网络连接失败"));
        // The check-network link opens the system settings.
        tap(scores.findViewById(R.id.check_net_txt));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(scores).getNextStartedActivity().getAction());

        // Back online, a tap on the network-error view shows the loading view at once, then the
        // scores once the server answers.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(scores.findViewById(R.id.net_error_child_layout));
        assertTrue(texts(root).contains("加载中..."));
        assertFalse(texts(root).contains("网络连接失败"));
        await("the scores", () -> "1条".equals(good.getText().toString()));
        assertFalse(texts(root).contains("加载中..."));
        // One good evaluation out of the seed's two gives 50.00%.
        assertEquals("50.00%", ((TextView) scores.findViewById(R.id.service_evaluate_yes_rote_txt)).getText().toString());

        // A reply the server refuses (an evaluation it cannot read) shows the error view; a retry loads again.
        serverWith(data -> data.getJSONArray("evaluations").getJSONObject(0).put("score", "五星"));
        Activity again = start(new Intent(context(), ServiceEvaluateActivity.class));
        View root2 = again.findViewById(R.id.activity_store_counnt);
        await("the error view", () -> texts(root2).contains("数据异常"));
        // Restores the default data before the retry, so the reload succeeds.
        serverWith(data -> { });
        tap(again.findViewById(R.id.error_child_layout));
        await("the scores", () -> "1条".equals(((TextView) again.findViewById(R.id.service_evaluate_yes_count_txt)).getText().toString()));
        assertFalse(texts(root2).contains("数据异常"));
    }
}
