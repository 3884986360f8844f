// Stand-in for Umeng/agoo's Meizu push channel registrar: only the member this app calls; records the registration.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("agoo", "Meizu push channel registered for " + context.getPackageName() + " with app id " + appId);
    }
}
