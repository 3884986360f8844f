// Stand-in for Umeng/agoo's Xiaomi push channel registrar: only the member this app calls; records the registration.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Xiaomi push channel registered for " + context.getPackageName() + " with app id " + appId);
    }
}
