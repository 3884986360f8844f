/*
 * Sets up Umeng push and wraps one shared PushAgent. init must run first: it starts the Umeng
 * common SDK with the app key, channel and message secret, keeps the PushAgent in a static field
 * and registers the device, only logging how that went. addAlias, bindAlias, setSound and
 * setVibrate all use that field, so calling them before init throws a NullPointerException. The
 * three order-event prompts all play the same sound, the system's default notification ringtone.
 */
package com.obrovex.androidnew.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.IUmengRegisterCallback;

/**
 * Umeng push: registration, the user id as alias, notification sound and vibration, and the
 * prompt sounds of order events.
 */
public class PushUtils {
    private static final String TAG = "PushUtils";
    private static final String UMENG_APPKEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    private static final String CHANNEL = "rider";
    /** Alias type under which the user id is registered. */
    private static final String ALIAS_TYPE = "RIDER_USER_ID";

    /**
     * Set only in init; every method that uses it needs init to have run in this process.
     */
    private static PushAgent mPushAgent;

    public static void init(Context context) {
        UMConfigure.init(context, UMENG_APPKEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        mPushAgent = PushAgent.getInstance(context);
        // Registration is asynchronous, and the device token is only logged, not stored, so
        // nothing here can read it later.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "register success, deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failure: " + s + " " + s1);
            }
        });
    }

    /** Adds the alias to this device, keeping other devices that carry it. */
    public static void addAlias(String alias) {
        // The result of both alias calls arrives in the callback and is only logged; a failed call
        // is not retried.
        mPushAgent.addAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i(TAG, "addAlias " + isSuccess + ": " + message);
            }
        });
    }

    /** Binds the alias to this device only. */
    public static void bindAlias(String alias) {
        mPushAgent.setAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i(TAG, "bindAlias " + isSuccess + ": " + message);
            }
        });
    }

    /** 通知声音开关 */
    public static void setSound(boolean enable) {
        // A false flag selects NOTIFICATION_PLAY_SDK_DISABLE, so notifications the SDK shows stay
        // silent; setVibrate below works the same way for vibration.
        mPushAgent.setNotificationPlaySound(enable ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
                : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
    }

    /** 通知震动开关 */
    public static void setVibrate(boolean enable) {
        mPushAgent.setNotificationPlayVibrate(enable ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
                : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
    }

    /** 送达完成提示音 */
    public static void playSoundSendComplete(Context context) {
        playSound(context);
    }

    /** 开始服务提示音 */
    public static void playSoundStartServe(Context context) {
        playSound(context);
    }

    /** 订单即将超时提示音 */
    public static void playSoundTimeout(Context context) {
        playSound(context);
    }

    private static void playSound(Context context) {
        // getRingtone can return null, and the check turns that into no sound instead of a crash.
        // The Ringtone is not kept, so a sound cannot be stopped from here.
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
