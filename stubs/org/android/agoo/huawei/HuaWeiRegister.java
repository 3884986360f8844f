// Stand-in for Umeng/agoo's Huawei push channel registrar: only the member this app calls; records the registration.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.i("agoo", "Huawei push channel registered for " + context.getPackageName());
    }
}
