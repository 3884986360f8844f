// Stand-in for Umeng/agoo's Vivo push channel registrar: only the member this app calls; records the registration.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.i("agoo", "Vivo push channel registered for " + context.getPackageName());
    }
}
