// Stand-in for XG push's XGPushManager: only the member this app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

/**
 * A notification click arrives as the starting Intent's string extra "custom_content".
 */
public class XGPushManager {

    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private XGPushManager() {
    }

    /**
     * The click that started this activity, or null when it was not started from a notification.
     * The click is handed over once: the extra is removed from the activity's Intent.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(content);
    }
}
