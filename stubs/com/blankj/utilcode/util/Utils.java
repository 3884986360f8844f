// Stand-in helper for blankj utilcode: finds the running Application for ToastUtils and ScreenUtils.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private static Application app;

    private Utils() {
    }

    /** The application of this process, taken from the framework's ActivityThread. */
    static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application found", e);
            }
        }
        return app;
    }
}
