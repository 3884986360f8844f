/*
 * Reads screen rotation and orientation, and changes a window's alpha either at once or with a 500
 * ms animation. Orientation checks use the configuration from Util.getContext(), while rotation
 * and alpha work on the Activity or Window passed in.
 */
package com.lanvato.android.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

public final class WindowUtil {
    private WindowUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 获取当前屏幕旋转角度
     */
    public static int getDisplayRotation(Activity context) {
        // Maps the Surface rotation constants to degrees; any other value falls through to 0.
        switch (context.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
                return 0;
        }
        return 0;
    }

    /**
     * @return 是否是横屏
     */
    public static final boolean isLandscape() {
        return Util.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return 是否是竖屏
     */
    public static final boolean isPortrait() {
        return Util.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 屏幕透明度变化
     */
    public static void dimBackground(final Activity activity, float from, float to) {
        final Window window = activity.getWindow();
        ValueAnimator va = ValueAnimator.ofFloat(from, to);
        va.setDuration(500);
        // Each frame re-reads the window attributes, sets alpha and passes them back through
        // setAttributes, which the window needs before it shows the new alpha.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        va.start();
    }

    /**
     * 设置背景透明
     * @param bgAlpha 范围在0f-1f
     */
    public static void setBackgroundAlpha(Window window, float bgAlpha) {
        // A null window is ignored instead of throwing.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
