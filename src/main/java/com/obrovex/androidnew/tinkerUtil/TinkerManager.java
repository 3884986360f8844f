/*
 * Keeps the ApplicationLike in a static field set by setTinkerApplicationLike.
 * initFastCrashProtect and setUpgradeRetryEnable read that field, so it has to be set before
 * either is used. installTinker calls TinkerInstaller.install at most once per process, guarded by
 * a static flag. The crash handler set up here runs its patch check and then passes each crash to
 * the handler that was the default before.
 */
package com.obrovex.androidnew.tinkerUtil;

import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Tinker 安装与保护: installs Tinker once per process and removes a loaded patch that makes the
 * app crash right after start.
 */
public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";
    /** A crash this soon after start, with a patch loaded, is blamed on the patch. */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    private static ApplicationLike applicationLike;
    /**
     * Static, so it resets only when the process restarts.
     */
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void initFastCrashProtect() {
        // Captured before the replacement is installed so that every crash is still passed on
        // after the patch check.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The patch is cleaned only if all three hold: an ApplicationLike was set, Tinker
                // loaded a patch, and the crash came under 10 000 ms after start. For example, a
                // start at 5 000 and a crash at 12 000 give 7 000, which is under 10 000, so the
                // patch goes.
                if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)
                        && SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
                    TinkerLog.e(TAG, "crash just after start with a patch loaded, clean the patch");
                    // The crash itself still continues below; removing the patch affects the
                    // starts that follow.
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    /** Whether a patch that failed to apply is tried again at the next start. */
    public static void setUpgradeRetryEnable(boolean enable) {
        // Needs setTinkerApplicationLike first, because applicationLike is dereferenced here.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // UpgradePatch applies patches and SampleResultService receives each result. The default
        // reporters and listener handle load and patch events.
        TinkerInstaller.install(appLike, new DefaultLoadReporter(appLike.getApplication()),
                new DefaultPatchReporter(appLike.getApplication()), new DefaultPatchListener(appLike.getApplication()),
                SampleResultService.class, new UpgradePatch());
        // Set only after install returns, so if install throws, a later call tries again.
        isInstalled = true;
    }
}
