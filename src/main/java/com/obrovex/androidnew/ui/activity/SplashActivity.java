/*
 * Runs the launch screen: once storage permission is granted it asks the server for the latest
 * version of app type 4. If the reported assistVer is above the installed versionCode it shows a
 * download dialog; otherwise it calls next. next waits 300 ms, then opens LoginActivity unless a
 * login flag and a cached user exist, in which case it refreshes the user from the server when
 * online and opens HomeActivity. The dialog's start button leads through the install-permission
 * check to checkDownload and doDownload, which hand the shared downloadInfo to AppUpdateUtils,
 * whose listener drives the dialog's progress bar and text. A second download path through
 * WGDownloadManager uses two Handlers, one retrying after errors once the network returns and one
 * sampling received bytes each second to show speed.
 */
package com.obrovex.androidnew.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.cretin.www.cretinautoupdatelibrary.utils.NetWorkUtils;
import com.lanvato.android.util.NetUtil;
import com.lanvato.android.util.SPUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.core.BaseActivity;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.ClerkCount;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnFailureListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.update.AppDownloadListener;
import com.obrovex.androidnew.update.AppUpdateInfoListener;
import com.obrovex.androidnew.update.AppUpdateUtils;
import com.obrovex.androidnew.update.AppUtils;
import com.obrovex.androidnew.update.DownloadInfo;
import com.obrovex.androidnew.update.MD5CheckListener;
import com.obrovex.androidnew.update.OnDialogClickListener;
import com.obrovex.androidnew.update.UpdateService;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.WGDownloadManager;
import com.obrovex.androidnew.util.permission.PermissionPageUtils;
import com.obrovex.androidnew.widget.dialog.DownLoadDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private static final int PERMISSION_CODE = 1001;
    public static final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    //定义当前页面是否进入判定参数
    private boolean mIsIn;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it to
     * resume the download after the user returns.
     */
    private int INSTALL_PERMISS_CODE = 7799;
    private ProgressSubscriber progress;
    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber progressSubscriberAll;
    private String mDownloadUrl = "";
    /**
     * Forced-update flag read from the version response; the dialog treats 1 as forced and hides
     * its close button.
     */
    private int mustBe;
    private Handler mHandler;
    //下载对话框与进度条控件
    private DownLoadDialog mDownLoadDialog;
    /**
     * Looked up from the dialog's view in showDownloadDialog; upApk, the click handler and the
     * download listeners all dereference it, so the dialog must have been shown first.
     */
    private ProgressBar progressBar;
    private ClerkCount clerkCount;
    /**
     * 下载信息
     */
    public DownloadInfo downloadInfo;
    /**
     * 下载监听
     */
    private AppDownloadListener appDownloadListener = obtainDownloadListener();
    /**
     * md5校验监听
     */
    private MD5CheckListener md5CheckListener = obtainMD5CheckListener();
    /**
     * 获取App信息监听
     */
    private AppUpdateInfoListener appUpdateInfoListener = obtainAppUpdateInfoListener();

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_splash,ViewGroup.LayoutParams.MATCH_PARENT,1);
    }

    @Override
    protected void setUpView() {
        // A DownloadInfo passed in through launch is picked up here; the version check replaces it
        // when it finds a newer build.
        downloadInfo = getIntent().getParcelableExtra("info");
        AppUpdateUtils.getInstance().addAppDownloadListener(appDownloadListener);
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(appUpdateInfoListener);
        mDownLoadDialog = new DownLoadDialog(this);
        // Request code 1 is the one onRequestPermissionsResult checks, so the version check only
        // starts after write access is granted, either here or in that callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            getAppVersionInfo();
        }
    }

    /**
     * 显示下载对话框，强制更新时隐藏关闭按钮
     */
    private void showDownloadDialog(int mustBe, String masterVer, String description, String downUrl) {
        // onDestroy sets the dialog to null, so it is rebuilt here when missing rather than
        // assuming setUpView's instance.
        if (mDownLoadDialog == null) {
            mDownLoadDialog = new DownLoadDialog(this);
        }
        mDownLoadDialog.setCanceledOnTouchOutside(false);
        mDownLoadDialog.show();
        mDownLoadDialog.setVersionTitle(masterVer);
        mDownLoadDialog.setContent(description);
        // With mustBe equal to 1 the close button is hidden, so the user can only start the
        // download, not skip it.
        if (mustBe == 1) {
            mDownLoadDialog.setIvCloseVisible(View.GONE);
        } else {
            mDownLoadDialog.setIvCloseVisible(View.VISIBLE);
        }
        progressBar = (ProgressBar) mDownLoadDialog.getCreateView().findViewById(R.id.load_progressbar);
        mDownLoadDialog.setOnLeftOrRightClickListener(new DownLoadDialog.OnLeftOrRightClickListener() {
            @Override
            public void onLeftClick() {
                // Skipping the update closes the dialog and continues the normal login or home
                // routing.
                mDownLoadDialog.dismiss();
                next();

            }

            @Override
            public void onRightClick() {
                // From Android O each app needs its own permission to install packages; without it
                // the settings screen opens and onActivityResult continues with
                // INSTALL_PERMISS_CODE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getApplication().getPackageManager().canRequestPackageInstalls()) {
                        Uri packageUri = Uri.parse("package:" + getApplication().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        startActivityForResult(intent, INSTALL_PERMISS_CODE);
                    } else {
                        // The download only starts while mIsIn is false.
                        if (!mIsIn) {
                            checkDownload();
                            // Switches the dialog into its downloading state: progress reset to
                            // zero, start button hidden, progress text shown.
                            progressBar.setProgress(0);
                            mDownLoadDialog.setStartButtonVisible(View.GONE);
                            mDownLoadDialog.setTextProcessVisible(View.VISIBLE);
                        }

                    }
                } else {
                    // Below Android O no per-app install permission exists, so the download starts
                    // at once.
                    checkDownload();
                    progressBar.setProgress(0);
                    mDownLoadDialog.setStartButtonVisible(View.GONE);
                    mDownLoadDialog.setTextProcessVisible(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Puts the dialog into its downloading state; called before checkDownload when the user
     * returns from the install-permission screen.
     */
    public void upApk() {

        progressBar.setProgress(0);
        mDownLoadDialog.setStartButtonVisible(View.GONE);
        mDownLoadDialog.setTextProcessVisible(View.VISIBLE);

    }

    private void newDownloadFile(final String downUrl) {
        // The file goes into the root of external storage, which is why the write permission is
        // requested at startup.
        final String urlDir = Environment.getExternalStorageDirectory().getPath();
        // Remembered so that mHandler2 can restart the same download after an error.
        againDownUrl = downUrl;
        final String urlName = "rider" + getFileName(downUrl);

        new WGDownloadManager().downloadFile(
                downUrl,
                urlDir,
                urlName,
                new WGDownloadManager.IDownloadFile() {
                    @Override
                    public void onBegin(long fileSize, boolean multiThreadAndResume) {
                        Log.e("测试下载", "下载开始，文件大小：" + fileSize + "，是否支持断点续传：" + multiThreadAndResume);
                        // Starts the speed sampling loop in mHandler3, which then reschedules
                        // itself every second while the dialog is showing.
                        if (mHandler3 != null) {
                            mHandler3.sendEmptyMessageAtTime(99, 2000);
                        }
                    }

                    @Override
                    public void onProgress(int downloadProgress, long downloadSize, long fileSize) {
                        Log.e("测试下载", "下载进度：" + downloadProgress + "%，已下载：" + downloadSize + "，总大小：" + fileSize);
                        // Fraction done, rounded up to two decimals; 333 of 1000 bytes is 0.333,
                        // which becomes 0.34 and shows as 34.
                        BigDecimal bigDecimal = new BigDecimal((downloadSize * 1.0D) / (fileSize * 1.0D));
                        float val = bigDecimal.setScale(2, RoundingMode.UP).floatValue();
                        if (mDownLoadDialog!= null &&mDownLoadDialog.isShowing()) {
                            try {
                                progressBar.setProgress((int)(val * 100));//设置进度条的主要进度，表示当前的进度
                                mDownLoadDialog.setTextProcessVisible(View.VISIBLE);
                                mDownLoadDialog.setStartButtonVisible(View.GONE);
                                // The format uses only its first argument, so the text for 34
                                // becomes "34" followed by "% ".
                                mDownLoadDialog.setTextProcess(String.format("%1$s", (int) (val * 100), "%") + "% ");
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFinish(long finalFile) {
                        mDownLoadDialog.dismiss();
                        new File(urlDir,urlName);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("测试下载", "报错了");
                        Message message = new Message();
                        // Errors are not surfaced to the user; the download is queued for a retry
                        // through mHandler2 instead.
                        message.what = DOWNSTOP;
                        //延迟500毫秒后检查网络并重试下载
                        if (mHandler2 != null) {
                            mHandler2.sendMessageDelayed(message, 500);
                        }

                    }

                }
        );
    }

    public String getFileName(String filePath) {
        String pName = filePath;
        String name = null;
        int startPos = pName.lastIndexOf("/");
        int endPos = pName.lastIndexOf(".");
        if (startPos == -1 || endPos == -1) {
            name = null;
        } else {
            name = pName.substring(startPos + 1, endPos);
        }
        return name;

    }

    /**
     * Asks the server for version data of app type 4; the response's fields decide whether an
     * update dialog appears.
     */
    private void getAppVersionInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appType", 4);
        progressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                try {
                    // The installed versionCode is what the server's assistVer is compared
                    // against.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    JSONObject object = JSON.parseObject(data.toString());
                    mustBe = object.getInteger("mustBe");
                    // Numeric comparison of the string field, e.g. assistVer "25" against
                    // versionCode 24 shows the dialog, while "24" goes straight to next; only
                    // NameNotFoundException is caught below, so a parse failure here propagates
                    // out of onNext.
                    if (Integer.parseInt(object.getString("assistVer")) > packageInfo.versionCode) {
                        mDownloadUrl = object.getString("downUrl");
                        // This DownloadInfo is what doDownload later hands to AppUpdateUtils; it
                        // replaces any DownloadInfo received through the intent.
                        downloadInfo = new DownloadInfo()
                                .setApkUrl(mDownloadUrl)
                                .setProdVersionCode(Integer.valueOf(object.getString("assistVer")))
                                .setProdVersionName(object.getString("masterVer")).setMd5Check("68919BF998C29DA3F5BD2C0346281AC0")
                                .setUpdateLog(object.getString("description"));
                        // These settings steer checkDownload: the notification service is started
                        // and, since background auto-download is off, the Wi-Fi prompt path is
                        // taken.
                        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
                        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
                        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
                        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);
                        showDownloadDialog(object.getInteger("mustBe"), object.getString("masterVer"), object.getString("description"),
                                object.getString("downUrl"));

                    } else {
                        next();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    next();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMsg) {
                // A failing or erroring version request does not block startup; routing continues
                // as if no update were available.
                next();
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
                next();
            }
        }, this, true);
        HttpMethods.getInstance().tokenClientNew().getUpdateVersionInfo(progressSubscriber, map);
    }

    private void next() {
        // Routing runs 300 ms later on a fresh Handler, after the dialog (if any) has been
        // dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cached user is stored under "u"; parsing yields null when nothing is stored.
                User u = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
                // The user counts as logged in only when "is_login" exists, holds a non-zero long
                // and the cached user parses; any other combination opens LoginActivity.
                if (SPUtil.contains("is_login") && (long)SPUtil.get("is_login", 0L) != 0L && u != null) {
                    if (NetUtil.isConnected()) {
                        getClerkInfo();
                    }else{
                        // Offline, the cached user is used as is and HomeActivity opens without a
                        // refresh.
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        // The next screen is started before every open activity, this one
                        // included, is finished, so the task is never left empty.
                        ClerkApplication.getInstance().finishAllActivities();
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    ClerkApplication.getInstance().finishAllActivities();
                }


            }
        }, 300);

    }

    private void getClerkInfo() {
        // Only reached from next after the same cached user parsed non-null, so getUserId is
        // called without a null check.
        final User oldUser = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("riderUserId", oldUser.getUserId());
        progress = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object data) {
                User user = JSON.parseObject(data.toString(), User.class);
                // The server copy replaces the cached user, but the locally chosen vibrate and
                // music toggles are carried over before it is saved back under "u".
                user.setUserVibrateToggle(oldUser.getUserVibrateToggle());
                user.setUserMusicToggle(oldUser.getUserMusicToggle());
                PreferencesUtil.putString("u", JSON.toJSONString(user), true);
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                ClerkApplication.getInstance().finishAllActivities();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String errorMsg) {
                // A failed refresh still opens HomeActivity with the old cached user.
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                ClerkApplication.getInstance().finishAllActivities();
            }
        }, new SubscriberOnFailureListener() {
            @Override
            public void onFailure() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                ClerkApplication.getInstance().finishAllActivities();
            }
        }, this, false);
        HttpMethods.getInstance().tokenClientNew().getRiderInfo(progress, map);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the write permission, decides; a denial or a cancelled request
        // (empty results) shows a toast and opens the permission settings page.
        if (grantResults.length > 0 && requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAppVersionInfo();
        } else {
            Toast.makeText(this, "请开启储存权限", Toast.LENGTH_SHORT).show();
            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(this, this);
            permissionPageUtils.jumpPermissionPage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        downloadInfo = intent.getParcelableExtra("info");
        AppUpdateUtils.getInstance().addAppDownloadListener(appDownloadListener);
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(appUpdateInfoListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("测试c", resultCode + "");
        // Returning from the install-permission screen with RESULT_OK resumes the download
        // directly.
        if (resultCode == RESULT_OK && requestCode == INSTALL_PERMISS_CODE) {

            upApk();
            checkDownload();
        }
        // A cancelled result is still checked on Android O and above, because the user may have
        // granted the permission before pressing back.
        if (resultCode == RESULT_CANCELED && requestCode == INSTALL_PERMISS_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getApplication().getPackageManager().canRequestPackageInstalls()) {
                    upApk();
                    checkDownload();
                }
            } else {
                upApk();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Tears down everything the screen started: pending requests are unsubscribed, the dialog
        // is closed and the AppUpdateUtils listeners are removed so they stop touching this
        // activity.
        super.onDestroy();
        if (progress != null) {
            progress.unsubscribe();
        }
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberAll != null) {
            progressSubscriberAll.unsubscribe();
        }
        if (mDownLoadDialog != null) {
            mDownLoadDialog.dismiss();
            mDownLoadDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AppUpdateUtils.getInstance().clearAllListener();
    }

    /**
     * 获取App信息监听
     *
     */
    public AppUpdateInfoListener obtainAppUpdateInfoListener() {
        return null;
    }

    /**
     * md5校验监听
     *
     */
    public MD5CheckListener obtainMD5CheckListener() {
        return null;
    }

    /**
     * 下载监听接口
     *
     * @return 下载监听
     */
    public AppDownloadListener obtainDownloadListener() {
        // Maps AppUpdateUtils download events onto the dialog; each update is skipped when the
        // dialog is gone or hidden, except downloadComplete, which dismisses it directly.
        return new AppDownloadListener() {
            @Override
            public void downloading(int progress, int speed) {
                if(mDownLoadDialog != null && mDownLoadDialog.isShowing()){
                    progressBar.setProgress(progress);
                    mDownLoadDialog.setTextProcess("正在更新中..." + progress + "%   "
                            + (speed > 1024 ? (speed / 1000) + "MB/S" : speed + "KB/S"));
                    mDownLoadDialog.setTextProcessVisible(View.VISIBLE);
                    mDownLoadDialog.setStartButtonVisible(View.GONE);
                }
            }

            @Override
            public void downloadFail(String message) {
                if(mDownLoadDialog != null && mDownLoadDialog.isShowing()){
                    mDownLoadDialog.setTextProcessVisible(View.GONE);
                    // A failed download brings back the start button so the user can retry, with
                    // the bar set full.
                    mDownLoadDialog.setStartButtonVisible(View.VISIBLE);
                    mDownLoadDialog.setTextProcess("立即更新");
                    progressBar.setProgress(100);
                    ToastUtils.showShort("安装文件下载失败");
                }
            }

            @Override
            public void downloadComplete(String path) {
                mDownLoadDialog.dismiss();
            }

            @Override
            public void reDownload() {
                ToastUtils.showShort("下载失败后点击重试");
            }

            @Override
            public void pause() {

            }

            @Override
            public void downloadStart() {
                if(mDownLoadDialog != null && mDownLoadDialog.isShowing()){
                    progressBar.setProgress(0);
                    mDownLoadDialog.setTextProcess("正在更新中...");
                    mDownLoadDialog.setTextProcessVisible(View.VISIBLE);
                    mDownLoadDialog.setStartButtonVisible(View.GONE);
                }
            }
        };
    }

    /**
     * 开始检测下载
     */
    private void checkDownload() {
        // Starts UpdateService when notifications are enabled, which getAppVersionInfo turns on.
        if (AppUpdateUtils.getInstance().getUpdateConfig().isShowNotification()) {
            startService(new Intent(SplashActivity.this, UpdateService.class));
        }
        if (AppUpdateUtils.getInstance().getUpdateConfig().isAutoDownloadBackground()) {
            doDownload();
        } else {
            // Off Wi-Fi the user must confirm before anything downloads; cancelling only closes
            // the prompt and leaves the update dialog waiting.
            if (!NetWorkUtils.getCurrentNetType(SplashActivity.this).equals("wifi")) {
                AppUtils.showDialog(SplashActivity.this,
                        "当前处于非WIFI连接，是否继续？", new OnDialogClickListener() {
                            @Override
                            public void onOkClick(DialogInterface dialog) {
                                dialog.dismiss();
                                doDownload();
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }, true, "提示", "取消", "确定");
            } else {
                doDownload();
            }
        }
    }
    /**
     * 取消任务
     */
    public void cancelTask() {
        AppUpdateUtils.getInstance().cancelTask();
    }
    /**
     * 开始下载
     */
    private void doDownload() {
        // Uses whichever downloadInfo is current, from the version response or from the launching
        // intent.
        AppUpdateUtils.getInstance()
                .addMd5CheckListener(md5CheckListener)
                .download(this.downloadInfo);
    }

    // 在需要下载的时候，直接调用静态方法，传入下载信息
    public static void launch(Context context, DownloadInfo info) {
        // NEW_TASK lets this start from a non-activity Context, and CLEAR_TOP with SINGLE_TOP
        // reuses a running instance through onNewIntent.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }
    //重新下载与网速统计
    private String againDownUrl = "";
    /**
     * Previous sample of received KB and its timestamp, which mHandler3 subtracts from the current
     * sample to get a rate.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private long oldcurrentSize = 0;
    private int DOWNSTOP = 5666;
    @SuppressLint("HandlerLeak")
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!NetUtil.isConnected()) {
                Message message = new Message();
                message.what = DOWNSTOP;
                //无网络时500毫秒后再次检查
                mHandler2.sendMessageDelayed(message, 500);
            } else {
                newDownloadFile(againDownUrl);
            }

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99) {
                if(mDownLoadDialog!= null &&mDownLoadDialog.isShowing()) {
                    // Received bytes for this app's uid, converted to KB; an UNSUPPORTED result
                    // counts as 0.
                    long nowTotalRxBytes = TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(getApplicationInfo().uid) / 1024);
                    long nowTimeStamp = System.currentTimeMillis();
                    // KB received per millisecond scaled to per second, e.g. 2048 KB over 1000 ms
                    // gives 2048, shown as "2MB/S".
                    long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
                    lastTimeStamp = nowTimeStamp;
                    lastTotalRxBytes = nowTotalRxBytes;
                    mDownLoadDialog.setTextProceSs(speed > 1024 ? (speed / 1000) + "MB/S" : speed + "KB/S");
                    mHandler3.sendEmptyMessageDelayed(99, 1000);
                }
            }
        }
    };
}
