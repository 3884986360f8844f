package com.obrovex.androidnew.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.obrovex.androidnew.IMyAidlInterface;
import com.obrovex.androidnew.R;

/**
 * The other half of the MainService keep-alive pair, in its own ":remote" process. It binds to
 * MainService, and starts and rebinds it whenever that connection drops or this service is
 * destroyed. ClerkApplication has no instance in this process, so the service uses itself as the
 * context.
 */
public class RemoteService extends Service {
    private static final String TAG = "RemoteService";
    private static final String NAME = "守护服务";
    private static final String ID = "channel_remote";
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
        // MainService starts this service with startForegroundService from API 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            setForeground();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this, MainService.class), conn, BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startMainService();
        getApplicationContext().bindService(new Intent(getApplicationContext(), MainService.class), conn, BIND_IMPORTANT);
    }

    /**
     * A plain start: MainService does not go to the foreground itself, and this process may
     * start it because it runs a foreground service.
     */
    private void startMainService() {
        getApplicationContext().startService(new Intent(getApplicationContext(), MainService.class));
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setForeground() {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
        Notification notification = new Notification.Builder(this, ID)
                .setContentTitle("送贝骑手端工作中")
                .setContentText("确保本条在通知栏展示，否则无法接单")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        startForeground(2, notification);
    }

    class MyConn implements ServiceConnection {

        /**
         * Asks MainService for its name, which also makes it register the push alias again.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Log.e(TAG, "onServiceConnected: " + IMyAidlInterface.Stub.asInterface(service).getServiceName());
            } catch (RemoteException e) {
                Log.e(TAG, "onServiceConnected: ", e);
            }
        }

        /**
         * Reached when MainService's process dies. It is started again and rebound with the same
         * connection.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected: =====================>");
            startMainService();
            getApplicationContext().bindService(new Intent(getApplicationContext(), MainService.class), conn, BIND_IMPORTANT);
        }
    }

    class MyBinder extends IMyAidlInterface.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return RemoteService.class.getSimpleName();
        }
    }
}
