package com.obrovex.androidnew.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import com.alibaba.fastjson.JSONObject;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.push.MainService;
import com.obrovex.androidnew.push.RemoteService;
import com.obrovex.androidnew.push.RiderService;
import com.obrovex.androidnew.update.UpdateService;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.widget.dialog.DownLoadDialog;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/** Background work: location reporting, the keep-alive pair, push messages, app update and hot patch. */
public class BackgroundWorkTest extends AppTestBase {

    /** The next service the app started with this class, passing over the others. */
    private static Intent started(Class<?> service) {
        for (Intent i; (i = shadowOf(ClerkApplication.getInstance()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        return null;
    }

    @Test
    public void workingRiderReportsTheGpsFixEveryTenSeconds() throws Exception {
        storedLogin();
        start(new Intent(context(), HomeActivity.class));
        Intent intent = started(RiderService.class);
        assertNotNull("HomeActivity starts RiderService", intent);
        Robolectric.buildService(RiderService.class, intent).create().startCommand(0, 1);

        // The location client reports the position of the setting (R.string.location_lat_lng).
        String[] setting = context().getString(R.string.location_lat_lng).split(",");
        seconds(3);
        await("the first upload", () -> server.locations(1).size() == 1);
        JSONObject at = server.locations(1).getJSONObject(0);
        assertEquals(Double.parseDouble(setting[1]), at.getDoubleValue("lng"), 1e-6);
        assertEquals(Double.parseDouble(setting[0]), at.getDoubleValue("lat"), 1e-6);
        // The 30 s loop woke the screen (a wake lock taken and let go) as it queried the orders.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        seconds(10);
        await("the next fix 10 s later", () -> server.locations(1).size() == 2);

        // A resting rider (startStatus 1) uploads none.
        PreferencesUtil.putString("u", "{\"userId\":1,\"startStatus\":1}", true);
        seconds(10);
        assertEquals(2, server.locations(1).size());

        // Logged out on the settings screen: the service runs on, with no user, and uploads none.
        start(new Intent(context(), ClerkSettingActivity.class)).findViewById(R.id.clerk_setting_exit_btn).performClick();
        seconds(30);
        assertEquals(2, server.locations(1).size());
    }

    /** Lets the app run for n seconds. */
    private static void seconds(int n) throws InterruptedException {
        for (int i = 0; i < n * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    @Test
    public void keepAlivePairBindsRebindsAndRestarts() throws Exception {
        storedLogin();
        start(new Intent(context(), HomeActivity.class));
        Intent intent = started(MainService.class);
        assertNotNull("HomeActivity starts MainService", intent);
        ClerkApplication app = ClerkApplication.getInstance();
        ServiceController<MainService> main = Robolectric.buildService(MainService.class, intent).create();
        ServiceController<RemoteService> remote = Robolectric.buildService(RemoteService.class).create();
        ComponentName remoteName = new ComponentName(app, RemoteService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MainService.class),
                new ComponentName(app, MainService.class), main.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RemoteService.class), remoteName, remote.get().onBind(null));
        ShadowLog.clear();

        main.startCommand(0, 1);
        remote.startCommand(0, 1);
        // RemoteService, bound to MainService, asks it over the AIDL interface.
        await("the remote call", () -> ShadowLog.getLogsForTag("RemoteService").stream().anyMatch(l -> l.msg.contains("MainService")));
        assertEquals(1, binds(MainService.class));
        assertEquals(1, binds(RemoteService.class));
        assertEquals(0, starts(RemoteService.class, MainService.class));

        ServiceConnection mainConn = shadowOf(app).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getEnclosingClass() == MainService.class).findFirst().get();
        mainConn.onServiceDisconnected(remoteName);
        assertEquals("a dropped connection restarts and rebinds RemoteService", 1, starts(RemoteService.class, MainService.class));
        assertEquals(2, binds(MainService.class));

        main.destroy();
        assertEquals("a destroyed MainService restarts and rebinds RemoteService", 2, starts(RemoteService.class, MainService.class));
        assertEquals(3, binds(MainService.class));
        remote.destroy();
        assertEquals("a destroyed RemoteService restarts and rebinds MainService", 1, starts(MainService.class, RemoteService.class));
        assertEquals(2, binds(RemoteService.class));
    }

    /** The connections that owner's services bound. */
    private static long binds(Class<?> owner) {
        return shadowOf(ClerkApplication.getInstance()).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getEnclosingClass() == owner).count();
    }

    /** The starts of service: its Intents (starts and binds) less the binds that binder made to it. */
    private static long starts(Class<?> service, Class<?> binder) {
        return shadowOf(ClerkApplication.getInstance()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(service.getName())).count() - binds(binder);
    }

    @Test
    public void pushedOrderOffersTheGrabDialog() throws Exception {
        storedLogin();
        // An XG push notification of a new order, tapped: HomeActivity starts with its custom content.
        Intent push = new Intent(context(), HomeActivity.class).putExtra("custom_content", "{\"serviceOrderId\":1003}");
        start(push);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("订单号：1003\n有新的订单，是否立即抢单？"));
        offer.findViewById(R.id.xg_order_ok_txt).performClick();
        await("the grab", () -> new String(get("takeout/getOrderById?orderNo=T1003", RIDER1_TOKEN), StandardCharsets.UTF_8).contains("\"riderId\":\"1\""));
        assertFalse(offer.isShowing());

        // The same order pushed again: somebody has it already.
        start(new Intent(context(), HomeActivity.class).putExtra("custom_content", "{\"serviceOrderId\":1003}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.xg_order_ok_txt).performClick();
        awaitToast("手慢了，该订单已被抢");
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        Consumer<JSONObject> newer = data -> {
            JSONObject v = data.getJSONArray("versions").getJSONObject(0);
            v.put("assistVer", "87");
            v.put("masterVer", "3.5.0");
            v.put("mustBe", 1);
            v.put("description", "修复已知问题");
        };
        serverWith(newer);
        Activity splash = start(new Intent(context(), SplashActivity.class));
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        DownLoadDialog dialog = (DownLoadDialog) ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains("3.5.0 更新内容:"));
        assertTrue(shown.contains("修复已知问题"));
        assertEquals("a forced update has no close button", View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        // Installing unknown apps is not allowed yet: the app asks for it in the settings.
        dialog.findViewById(R.id.tv_start_upload).performClick();
        Intent ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(splash).receiveResult(ask, Activity.RESULT_CANCELED, null);
        shadowOf(splash).clearNextStartedActivities();

        // The server is gone while it downloads: the dialog offers the button again.
        server.stop();
        download();
        awaitToast("安装文件下载失败");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_start_upload).getVisibility());

        // Turned off again in the system settings: the app asks again, and the settings screen answers RESULT_OK.
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(false);
        dialog.findViewById(R.id.tv_start_upload).performClick();
        ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, null);
        shadowOf(splash).clearNextStartedActivities();
        download();
        await("the second failure", () -> dialog.findViewById(R.id.tv_start_upload).getVisibility() == View.VISIBLE);

        serverWith(newer);
        dialog.findViewById(R.id.tv_start_upload).performClick();
        download();
        await("the installer", () -> shadowOf(ClerkApplication.getInstance()).peekNextStartedActivity() != null);
        Intent install = shadowOf(ClerkApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(new File(context().getCacheDir(), "update"), "com.obrovex.androidnew_87.apk");
        assertTrue(install.getData().toString().endsWith(apk.getName()));
        assertArrayEquals(get("update/rider-3.5.0.apk", RIDER1_TOKEN), Files.readAllBytes(apk.toPath()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.load_progressbar)).getProgress());
        assertFalse(dialog.isShowing());
    }

    /** Not on wifi the app asks first; the rider goes on, and UpdateService downloads as AppUpdateUtils starts it. */
    private static void download() {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the app asks", confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = started(UpdateService.class);
        while (download != null && !download.hasExtra("info")) download = started(UpdateService.class);
        assertNotNull("the download goes to UpdateService", download);
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
    }

    @Test
    public void newerPatchCodeDownloadsThePatchForTinkerAndAnAppliedPatchOffersTheRestart() throws Exception {
        serverWith(data -> data.put("tinker", JSONObject.parseObject("{\"isUpdate\":1,\"code\":\"obrovex1.0.1\"}")));
        ClerkApplication.tinkerCodeStr = "0.0";  // as a new process starts
        storedLogin();
        start(new Intent(context(), HomeActivity.class));
        // Tinker schedules the patch job with the context it was installed with (once per process: here the first test's).
        JobScheduler jobs = Tinker.with(context()).getContext().getSystemService(JobScheduler.class);
        await("the patch job", () -> !jobs.getAllPendingJobs().isEmpty());
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals("com.tencent.tinker.lib.service.TinkerPatchService$JobServiceRunner", job.getService().getClassName());
        File patch = new File(Environment.getExternalStorageDirectory(), "obrovex/patch_signed_7zip.apk");
        assertEquals(patch.getAbsolutePath(), job.getExtras().getString("patch_path_extra"));
        assertArrayEquals(get("tinker/patch_signed_7zip.apk", RIDER1_TOKEN), Files.readAllBytes(patch.toPath()));
        assertEquals("obrovex1.0.1", ClerkApplication.tinkerCodeStr);

        // The patch process reports to the result service that the job names: a failed patch changes nothing, an
        // applied one loses its raw file and the next home screen offers the restart.
        for (boolean applied : new boolean[]{false, true}) {
            PatchResult result = new PatchResult();
            result.isSuccess = applied;
            result.rawPatchFilePath = patch.getAbsolutePath();
            String resultService = job.getExtras().getString("patch_result_class");
            AbstractResultService.runResultService(context(), result, resultService);
            Class<? extends IntentService> service = Class.forName(resultService).asSubclass(IntentService.class);
            Robolectric.buildIntentService(service, started(service)).create().handleIntent();
            start(new Intent(context(), HomeActivity.class));
            assertEquals(applied, ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("有新功能啦，重启后生效")));
            assertEquals(applied, !patch.exists());
        }
        ClerkApplication.tinkerServiceSuccess = 0;  // as a new process starts

        // The home screen again: the same code is no new patch; nor is a code the server does not flag as an update.
        jobs.cancelAll();
        ShadowLog.clear();
        start(new Intent(context(), HomeActivity.class));
        await("the same patch code", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("这是更新过的tinkerCode")));
        serverWith(data -> data.put("tinker", JSONObject.parseObject("{\"isUpdate\":0,\"code\":\"obrovex1.0.2\"}")));
        start(new Intent(context(), HomeActivity.class));
        // The checks and downloads run one after another (AsyncTask's serial executor), so this is the last of them.
        await("the second patch code", () -> "obrovex1.0.2".equals(ClerkApplication.tinkerCodeStr));
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertFalse(patch.exists());
    }
}
