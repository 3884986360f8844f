package com.obrovex.androidnew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.SingleClick;
import com.obrovex.androidnew.util.PreferencesUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/**
 * The app as it joins itself: the Application from the manifest, real screens, and the stand-in server
 * listening where the app's setting (R.string.server_url) points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public abstract class AppTestBase {
    /** Rider 1 of the seed (张骑手): his session token there and his user as the app stores it. */
    protected static final String RIDER1_TOKEN = "seed-token-rider1";
    protected static final String RIDER1 = "{\"userId\":1,\"mobile\":\"13800000001\",\"nickName\":\"张骑手\"}";
    protected StandInServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void grantPermissionsAndStartServer() throws Exception {
        // The rider accepts every permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                context().getPackageManager().getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // SingleClick's guard is one static time stamp: a tap of the test before must not swallow this test's first one.
        later();
        startServer();
    }

    private void startServer() throws Exception {
        server = StandInServer.start(Uri.parse(context().getString(R.string.server_url)).getPort());
    }

    @After
    public void closeScreensAndStopServer() {
        // Runs what the test's last tap left queued: ButterKnife's click debounce is a static flag that a posted
        // runnable sets back, and a new test starts with an empty looper. Then ends the screens, so their fragments
        // leave the app-wide EventBus before the next test.
        try {
            shadowOf(Looper.getMainLooper()).idle();
            for (ActivityController<?> c : controllers) {
                c.pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }

    /** Restarts the stand-in server on data changed from its seed file. */
    protected void serverWith(Consumer<JSONObject> change) throws Exception {
        Path seed = Paths.get("stubs/standin/server/seed.json");
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Feature.OrderedField);
        change.accept(data);
        Path changed = Files.createTempFile("seed", ".json");
        Files.write(changed, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("standin.seed", changed.toString());
        try {
            startServer();
        } finally {
            System.clearProperty("standin.seed");
        }
    }

    /** Lets the next tap through the app's 500 ms double-tap guard (SingleClick), as if the last one were long ago. */
    private static void later() {
        try {
            Field last = SingleClick.class.getDeclaredField("preTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stored login as the app keeps one: consent given, first run over, the session token, the rider and the user. */
    protected static void storedLogin(long riderId, String token, String user) {
        SPUtil.put("is_auth", true);
        SPUtil.put("is_first_run", true);
        SPUtil.put("token", token);
        SPUtil.put("is_login", riderId);
        PreferencesUtil.putString("u", user, true);
    }

    /** Rider 1 of the seed logged in. */
    protected static void storedLogin() {
        storedLogin(1, RIDER1_TOKEN, RIDER1);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as launcher. */
    protected Activity launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Follows the next Intent that the activity started, as the system would. */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = nextScreen(from);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The next Intent for one of the app's screens; system requests (permissions, settings) are passed over. */
    private static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            next = shadowOf(from).peekNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper while the app's requests to the stand-in server come back, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and follows it. */
    protected Activity awaitNext(Activity from) throws ClassNotFoundException {
        await(from.getClass().getSimpleName() + " to start the next screen",
                () -> nextScreen(from) != null);
        return follow(from);
    }

    /**
     * A tap as a user makes it, a second after the last one: ButterKnife lets one click through a frame, and SingleClick
     * drops a tap within 500 ms of the one before.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        later();
        view.performClick();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view under root that shows the text. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** What the stand-in server answers to a GET of path (under the app's server address, or a whole address), with the session token. */
    protected static byte[] get(String path, String token) {
        try {
            URLConnection c = new URL(new URL(context().getString(R.string.server_url)), path).openConnection();
            c.setRequestProperty("token", token);
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data of the stand-in server's answer to a GET, with the session token. */
    protected static JSONObject read(String path, String token) {
        return JSON.parseObject(new String(get(path, token), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** What the stand-in server holds for the order, asked as rider 1. */
    protected static JSONObject order(String orderNo) {
        return read("takeout/getOrderById?orderNo=" + orderNo, RIDER1_TOKEN);
    }

    /** The order in the server's data (for serverWith). */
    protected static JSONObject order(JSONObject data, String orderNo) {
        for (Object o : data.getJSONArray("orders")) {
            if (orderNo.equals(((JSONObject) o).getString("orderNo"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** The texts that a view tree shows. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
