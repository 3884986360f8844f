/*
 * Keeps a paired RemoteService running and refreshes the push alias for the stored user. On each
 * start it parses the user saved under "u", registers its id as the push alias, binds to
 * RemoteService and returns START_STICKY. When the connection drops, or this service is destroyed,
 * it starts RemoteService again and rebinds. From API 26 the restart uses startForegroundService.
 * The AIDL binder repeats the alias registration whenever a client calls getServiceName.
 */
package com.obrovex.androidnew.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obrovex.androidnew.IMyAidlInterface;
import com.obrovex.androidnew.core.ClerkApplication;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;

public class MainService extends Service {
    MyBinder binder;
    MyConn conn;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new MyBinder();
        conn = new MyConn();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The alias is the user id as text, so id 42 registers alias "42". addAlias and bindAlias
        // run on every start command.
        User user = JSON.parseObject(PreferencesUtil.getString("u",true), User.class);
        if (user!=null&&String.valueOf(user)!=null){
            String alias = String.valueOf(user.getUserId());
            PushUtils.addAlias(alias);
            PushUtils.bindAlias(alias);
        }
        // Binds from this service's own context. The restart paths below bind through the
        // application context, which is not tied to this service's lifetime.
        bindService(new Intent(ClerkApplication.getInstance(), RemoteService.class), conn, BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, RemoteService.class);
        // API 26 and later restrict background starts, hence the foreground-service start there.
        if (Build.VERSION.SDK_INT >= 26) {
            ClerkApplication.getInstance().startForegroundService(intent);
        } else {
            ClerkApplication.getInstance().startService(intent);
        }
        // Reuses the same conn, so later disconnects again reach onServiceDisconnected and trigger
        // another restart.
        ClerkApplication.getInstance().bindService(new Intent(ClerkApplication.getInstance(), RemoteService.class), conn, BIND_IMPORTANT);
    }

    class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e("12340000", "onServiceConnected: =====================>");
        }

        /**
         * Called when RemoteService's process goes away while bound; restarting and rebinding
         * keeps the pair alive.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("12340000", "onServiceDisconnected: =====================>");
            Intent intent = new Intent(ClerkApplication.getInstance(), RemoteService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                ClerkApplication.getInstance().startForegroundService(intent);
            } else {
                ClerkApplication.getInstance().startService(intent);
            }
            ClerkApplication.getInstance().bindService(new Intent(ClerkApplication.getInstance(), RemoteService.class), conn, BIND_IMPORTANT);
        }
    }

    /**
     * Binder returned from onBind; each remote call refreshes the alias before replying with this
     * class's simple name.
     */
    class MyBinder extends IMyAidlInterface.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            User user = JSON.parseObject(PreferencesUtil.getString("u", true), User.class);
            if (user != null && String.valueOf(user) != null) {
                String alias = String.valueOf(user.getUserId());
                PushUtils.addAlias(alias);
                PushUtils.bindAlias(alias);
            }
            return MainService.class.getSimpleName();
        }
    }
}
