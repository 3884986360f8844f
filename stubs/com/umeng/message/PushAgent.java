// Stand-in for Umeng push's PushAgent (no push service can be had here; the served SDK can't run under
// Robolectric): registers this device with a token of its own and keeps the aliases and switches it is given.
package com.umeng.message;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private String deviceToken;
    private final Map<String, String> aliases = new HashMap<>();
    private int playSound = MsgConstant.NOTIFICATION_PLAY_SERVER;
    private int playVibrate = MsgConstant.NOTIFICATION_PLAY_SERVER;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        callback.onSuccess(deviceToken);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, alias);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, alias);
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        playVibrate = mode;
    }

    public void onAppStart() {
    }
}
