// Stand-in for Umeng/agoo's Oppo push channel registrar: only the member this app calls; records the registration.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Oppo push channel registered for " + context.getPackageName() + " with app id " + appId);
    }
}
