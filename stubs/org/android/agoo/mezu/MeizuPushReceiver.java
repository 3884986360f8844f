// Stand-in for Umeng/agoo's MeizuPushReceiver: the app's receiver extends it and adds nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Without the Meizu push service no message ever arrives; a broadcast handed to it is logged.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("agoo", "Meizu push broadcast: " + intent);
    }
}
