/*
 * Application class. In the main process it sets up the LitePal database, switching to a per-user
 * one when a login id is stored, and registers with WeChat. It also initialises the utility and
 * analytics settings and configures the in-app update library with an OkHttp downloader. In every
 * process it then starts push and registers the vendor push channel that matches the phone's ROM.
 * It keeps a stack of live BaseActivity objects, fed by BaseActivity.onCreate, for finding the top
 * activity or finishing them all. It also holds the last known longitude and latitude.
 */
package com.obrovex.androidnew.core;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alipay.euler.andfix.patch.PatchManager;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.Toasts;
import com.lanvato.android.util.Util;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.constant.ConstantValues;
import com.obrovex.androidnew.entity.UpdateModel;
import com.obrovex.androidnew.update.AppUpdateUtils;
import com.obrovex.androidnew.update.OkHttp3Connection;
import com.obrovex.androidnew.update.UpdateConfig;
import com.obrovex.androidnew.util.PushUtils;
import com.obrovex.androidnew.util.Rom;
import com.obrovex.androidnew.util.printUtil.AppInfo;
import com.obrovex.androidnew.widget.dialog.OutLoginDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class ClerkApplication extends SampleApplication {
    public static PatchManager mPatchManager;
    /**
     * Kept in order of addition, so the last element is the most recently created activity.
     */
    private Stack<BaseActivity> activityStack;
    // 单例模式中获取唯一的MyApplication实例
    private static ClerkApplication instance;

    // 经纬度
    private Double mLongitude;
    private Double mLatitude;

    public static String tinkerCodeStr = "0.0";
    public static int tinkerServiceSuccess = 0;

    /**
     * Vendor push credentials, passed to the matching register calls in onCreate.
     */
    private static final String XIAOMI_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY";
    private static final String MEIZU_APPID = "YOUR_MEIZU_APP_ID";
    private static final String MEIZU_APPKEY = "YOUR_MEIZU_APP_KEY";
    private static final String OPPO_APPID = "YOUR_OPPO_APP_ID";
    private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";

    public ClerkApplication() {
        activityStack = new Stack<>();
    }

    private Context lastContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when the running-process list is unavailable or has no entry for this pid. The
        // check below treats null the same as the main process.
        String processName = getProcessName(this, android.os.Process.myPid());
        // Runs before the process check, so it happens in every process.
        AppInfo.init(getApplicationContext());
        // 仅在主进程中初始化
        if (processName == null || processName.equals("com.obrovex.androidnew")) {
            // instance is set only in this branch, so getInstance returns null in any other
            // process.
            MultiDex.install(this);
            LitePal.initialize(this);
            instance = this;
            registToWX();
            Util.init(this);

            // The stored login id, defaulting to 0L, names the database. The stored value must be
            // a Long for the cast to hold.
            if (SPUtil.contains("is_login")) {
                // 按登录用户切换数据库
                LitePal.use(LitePalDB.fromDefault(ConstantValues.getDbName((Long) SPUtil.get("is_login", 0L))));
            }

            // 全局配置debug模式
            MobclickAgent.setDebugMode(true);

            // Each timeout is 30 000 ms. This builder is only handed to the update library's
            // download connection creator.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);    //失败重发

            // 参数配置
            AppUpdateUtils.init(
                    this,

                    new UpdateConfig()
                            .setDebug(true)
                            // 版本更新的服务器地址
                            .setBaseUrl("")
                            // 版本更新检查的请求方式
                            .setMethodType(20)
                            // 数据源类型
                            .setDataSourceType(11)
                            // 显示通知栏
                            .setShowNotification(true)
                            .setNotificationIconRes(R.mipmap.ic_launcher)
                            // UI样式
                            .setUiThemeType(300)
                            // 请求更新接口请求头信息
                            .setRequestHeaders(null)
                            // 请求更新接口请求参数信息
                            .setRequestParams(null)
                            // 更新不需要用户确认就自动下载的apk文件
                            .setAutoDownloadBackground(false)
                            // 是否对下载完成的apk进行MD5校验
                            .setNeedFileMD5Check(false)
                            //自定义网络库连接管理器
                            .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder))
                            .setModelClass(new UpdateModel())
            );
        }
        //推送初始化
        PushUtils.init(getApplicationContext());
        // The first ROM check that matches picks the channel. A ROM that matches none of them
        // falls back to the Huawei registration.
        if (Rom.check("EMUI")) { //华为手机
            //华为  注册推送
            HuaWeiRegister.register(this);
        } else if (Rom.check("MIUI")) { //小米
            //注册推送
            MiPushRegistar.register(this, XIAOMI_ID, XIAOMI_KEY);
        } else if (Rom.check("FLYME")) {//魅族
            //注册推送
            MeizuRegister.register(this, MEIZU_APPID, MEIZU_APPKEY);
        } else if (Rom.check("OPPO")) {
            //注册推送
            OppoRegister.register(this, OPPO_APPID, OPPO_APPKEY);
        } else if (Rom.check("VIVO")) {
            //注册推送
            VivoRegister.register(this);
        } else {//其它手机
            //华为  注册推送
            HuaWeiRegister.register(this);
        }
    }

    /**
     * 获取进程名字
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes for the given pid and returns that entry's name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void registToWX() {
        //注册微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    // 获取唯一的MyApplication实例
    public static ClerkApplication getInstance() {
        return instance;
    }

    private OutLoginDialog mOutLoginDialog;

    /**
     * The context argument is not used. The method only shows a short toast and ignores any
     * exception from it.
     */
    public void initOutLoginDialog(Context context) {
        try {
            Toasts.showShort("异常登录");
        } catch (Exception e) {
        }
    }

    // 添加Activity 到堆栈
    public void addActivity(BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<BaseActivity>();
        }
        // Duplicates are allowed, so adding the same activity twice stores it twice.
        activityStack.add(activity);
    }

    // 移除当前的activity
    public void removeActivity(BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<BaseActivity>();
        }
        // Removes the first equal entry, and does nothing if the activity is absent.
        activityStack.remove(activity);
    }

    // 获取当前Activity（堆栈中最后一个压入的）
    public BaseActivity currentActivity() {
        // Throws NoSuchElementException when the stack is empty, for example before any
        // BaseActivity is created or after finishAllActivities.
        BaseActivity activity = activityStack.lastElement();
        return activity;
    }

    public int howManyActivities() {
        return activityStack.size();
    }

    // 结束所有Activity
    public void finishAllActivities() {
        // finish only requests closing, so the whole stack is emptied by one clear after the loop.
        // The size is read once before the loop starts.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Both coordinates stay null until they are set, so callers must handle a missing location.
     */
    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 低内存的时候执行
    }
}
