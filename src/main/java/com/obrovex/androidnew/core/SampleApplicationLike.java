/*
 * Drives app startup through the Tinker hot-patch library as an ApplicationLike delegate, not as
 * an Application itself. When the base context is attached, it enables multidex and registers this
 * object with TinkerManager. It then sets crash protection, upgrade retry and logging, and
 * installs Tinker. Lifecycle callback registration is forwarded to the real Application.
 */
package com.obrovex.androidnew.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.obrovex.androidnew.tinkerUtil.MyLogImp;
import com.obrovex.androidnew.tinkerUtil.TinkerManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class SampleApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 安装tinker
     *
     * @param base
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // The steps run in a set order: the superclass first, then multidex, then every
        // TinkerManager setting and the log implementation, and only then installTinker, so
        // installation sees all of them.
        super.onBaseContextAttached(base);
        //兼容android 5.0以下的版本，支持方法数超过65536
        MultiDex.install(base);
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        //Log工具
        TinkerInstaller.setLogIml(new MyLogImp());
        //核心安装代码
        TinkerManager.installTinker(this);
        // Tinker.with is called last, after installTinker, against the real Application rather
        // than this delegate.
        Tinker.with(getApplication());
    }

    /**
     * Needed because this class is only a delegate; the registration goes to the Application
     * returned by getApplication.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
