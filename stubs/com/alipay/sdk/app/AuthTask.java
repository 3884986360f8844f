// Stand-in for the Alipay SDK's AuthTask: only the members this app calls. The served SDK (alipaysdk-android
// 15.8.12) needs the Alipay app or its web login, which can't be had here (under Robolectric it answers
// resultStatus 4000); this one answers as a user who confirmed the authorisation.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * The result of an authorisation the user confirmed: resultStatus 9000, and in result the
     * result_code 200 and a fresh auth_code, with the app_id, scope and target_id of authInfo.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> asked = new HashMap<>();
        for (String pair : authInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                asked.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&app_id=" + asked.get("app_id")
                + "&auth_code=" + UUID.randomUUID().toString().replace("-", "")
                + "&scope=" + asked.get("scope") + "&target_id=" + asked.get("target_id"));
        return result;
    }
}
