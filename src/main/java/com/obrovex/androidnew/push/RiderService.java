/*
 * Rider-side background service that locates the device, uploads the position and keeps the device
 * awake. onCreate posts two self-repeating tasks on one Handler. Every 10 seconds a one-shot
 * high-accuracy AMap fix is started. Every 30 seconds the screen is briefly woken and page one of
 * the rider's orders is fetched. Each successful fix stores the coordinates, then uploads them
 * only when the stored user has start status 0 and an is_login key exists. From API 26 it runs in
 * the foreground with a notification, and onDestroy removes both tasks and stops the location
 * client.
 */
package com.obrovex.androidnew.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanvato.android.util.Logs;
import com.lanvato.android.util.SPUtil;
import com.lanvato.android.util.Toasts;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.entity.User;
import com.obrovex.androidnew.http.HttpMethods;
import com.obrovex.androidnew.subscriber.ProgressSubscriber;
import com.obrovex.androidnew.subscriber.SubscriberOnErrorListener;
import com.obrovex.androidnew.subscriber.SubscriberOnNextListener;
import com.obrovex.androidnew.util.PreferencesUtil;
import com.obrovex.androidnew.util.PushUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RiderService extends Service {
    private static final String TAG = "RiderService";
    private static final String NAME = "前台服务";
    private static final String ID = "channel_1";
    private Handler handler = new Handler();
    
    private ProgressSubscriber progress;
    public AMapLocationClient mLocationClient = null;
    private Double latitude;
    private Double longitude;
    /**
     * Coordinates with more than this many decimal places are rounded to 6 before upload.
     */
    private static int maxLength = 6;
    private Double longitudes,latitudes;
    
    
    private int locationIntervalTime = 1*10*1000 ;//定位间隔10s
    private int wakeIntervalTime = 1*30*1000 ;//间隔30s
    
    /**
     * Delivered by mLocationClient after each startLocation call from getPostion.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result or a non-zero error code returns early, so the previously stored
            // coordinates stay in place.
            if (null == aMapLocation) {
                Logs.e("aMapLocation is null");
                return;
            } else {
                if (aMapLocation.getErrorCode() != 0) {
                    Logs.e("aMapLocation has excaption errorcode：" + aMapLocation.getErrorCode());
                    return;
                }
            }
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            Logs.e("---------------------------------------------------" + "定位接单员实时位置" + "当前时间:" + dateformat.format(date) + "    " + String.valueOf(longitude) + "      " + String.valueOf(latitude));

            //定位成功 -- 上传数据
            user = JSON.parseObject(PreferencesUtil.getString("u",true), User.class);
            // The user is re-read from preferences on every fix, so a status change or logout
            // stops uploads from the next fix.
            if(user!=null && user.getStartStatus() == 0){
                if(SPUtil.contains("is_login")){
                    uploading();
                }
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Reposts itself after each run, so fixes continue every locationIntervalTime until onDestroy
     * clears the handler. Because the option is one-shot, startLocation must be called again each
     * cycle.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getPostion();
            //每X秒定位一次
            handler.postDelayed(this, locationIntervalTime);
        }
    };
    /**
     * Queries page 1 with up to 1000 orders on every cycle, alongside the screen wake.
     */
    Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            wake();
            queryOrderListByUserId(1,1000);
            //每X秒唤醒一次
            handler.postDelayed(this, wakeIntervalTime);
        }
    };
    
    private ArrayList<OrderAll> noPayList;
    private ArrayList<OrderAll> yesPayList;
    
    /**
     * Static, set to the application context in onCreate.
     */
    private static Context mContext;
    private User user;

    /**
     * Static and replaced on every playSoundGetOrderOvertime call.
     */
    private static Ringtone ringtone;

    private void uploading() {
        // Skips the upload while either coordinate is missing or exactly 0, which also covers the
        // time before the first fix.
        if(longitude == null || longitude == 0 || latitude == null || latitude == 0){
            //暂无位置数据
        }else{
            // Example: longitude 120.12345678 has 8 decimals, more than 6. setScale(6,
            // ROUND_HALF_UP) on the BigDecimal of that double gives 120.123457, which replaces the
            // field.
            if(checkIsDoublePointTwo(longitude) > maxLength){
                BigDecimal bigDecimal = new BigDecimal(longitude);
                Double money=bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                longitude = money;
            }
            if(checkIsDoublePointTwo(latitude) > maxLength){
                BigDecimal bigDecimal = new BigDecimal(latitude);
                Double money=bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                latitude = money;
            }
            // The listener checked a stored user before calling, so user is non-null here as long
            // as preferences did not change in between.
            User user = JSON.parseObject(PreferencesUtil.getString("u",true), User.class);
            HashMap<String,Object> map = new HashMap<>();
            map.put("riderUserId",user.getUserId());
            // Sent as a single "longitude,latitude" string, for example "120.123457,30.123456".
            map.put("lngAndLat",longitude+","+latitude);

            progress = new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    Logs.e("接单员实时位置上传成功：" + o.toString());
                }
            }, new SubscriberOnErrorListener() {
                @Override
                public void onError(String msg) {
                    Logs.e("接单员实时位置上传失败：" + msg);
                }
            }, getApplicationContext(), false);
            HttpMethods.getInstance().tokenClientNew().updateLocationInfo(progress, map);
        }
    }

    /**
     * Binding is not supported because onBind throws; the service is only usable through
     * startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        noPayList = new ArrayList<>();
        yesPayList = new ArrayList<>();
        mContext=getApplicationContext();
        User user = JSON.parseObject(PreferencesUtil.getString("u",true), User.class);
        if (user!=null&&String.valueOf(user)!=null){
            String alias = String.valueOf(user.getUserId());
            PushUtils.addAlias(alias);
            PushUtils.bindAlias(alias);
        }



        // Both tasks first run 2 seconds after creation. initLocation runs synchronously just
        // below, on the same thread, so mLocationClient exists before the first getPostion.
        handler.postDelayed(runnable,1*2000);  // --------------  开启服务后2秒 启动定位
        handler.postDelayed(wakeRunnable,1*2000);  // --------------  开始服后2秒 唤醒
        initLocation();
        //如果版本大于26，使用此方法实现前台服务
        if (Build.VERSION.SDK_INT >= 26) {
            // Called only from API 26 on, matching the @TargetApi on setForeground.
            setForeground();
        }
    }
    
    /**
     * Builds the client and option once. The option is applied again in getPostion before each
     * startLocation.
     */
    private void initLocation(){
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度模式
        mLocationOption.setOnceLocation(true);//设置是否只定位一次,默认为false
        mLocationOption.setOnceLocationLatest(true);//应和setOnceLocation(boolean isOnceLocation)配合使用，表示单次定位的时候尝试返回最近2s内获取到的较高精度的定位结果。
    }

    private void getPostion(){
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /*
     * 唤醒屏幕工作
     */
    @SuppressLint("InvalidWakeLockTag")
    public void wake(){
        // SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The
        // lock is released at once, so it only triggers the wake-up and holds nothing between
        // runs.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE) ;
        PowerManager.WakeLock wl = null  ;
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP , "bright") ;
        wl.acquire() ;  //点亮屏幕
        wl.release() ;  //任务结束后释放
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Passing null removes every pending callback, which stops both self-reposting runnables.
        handler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The default Service implementation returns START_STICKY, so the system may recreate the
     * service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }


    /**
     * The notification channel must exist before a notification using ID is built. startForeground
     * needs a non-zero id, here 1.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void setForeground() {
        //获取NotificationManager实例
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        //实例化NotificationChannel时传入ID和name
        NotificationChannel notificationChannel = new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(notificationChannel);
        //实例化Notification.Builder时传入ID
        Notification.Builder builder = new Notification.Builder(this, ID);
        Notification notification = builder.setContentTitle("送贝骑手端工作中")
                .setContentText("确保本条在通知栏展示，否则无法接单")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .build();

        //启动前台服务
        startForeground(1, notification);
    }


    /**
     * Counts the digits after the decimal point in the double's string form. For example,
     * 30.1234567 gives 7 and 120.0 gives 1, while null gives 0. NaN or infinity make new
     * BigDecimal throw, which returns 6 and so, being not above maxLength, skips rounding.
     */
    public int checkIsDoublePointTwo(Double fPrice) {
        if (fPrice == null) return 0;// 不是小数
        try {
        String fPrices = String.valueOf(fPrice);

        BigDecimal bigDecimal2 = new BigDecimal(fPrices);
        String price = bigDecimal2.toString();//获取金额
        String[] prices = price.split("\\.");
        String price2 = null;
        if (prices.length > 1) // 有小数位数
            price2 = prices[1];

        if (price2 != null && price2.length() > 0)
            return price2.length();
        } catch (Exception e) {
            return 6;
        }
        return 0;
    }






    /*
 *  订单列表 -  根据用户 + 订单状态 获取订单列表
 * @param start
 * @param pageSize
 */
    private void queryOrderListByUserId(final int start, final int pageSize) {

        // Without a stored user nothing is queried, since its id is sent as userOrRiderId.
        User user = JSON.parseObject(PreferencesUtil.getString("u",true), User.class);
        if (user == null) {
            return;
        }
        // When called from wakeRunnable, start is 1 and pageSize is 1000.
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", start);
        params.put("pageSize", pageSize);
        params.put("orderState", 1);
        params.put("userOrRiderId", user.getUserId());
        params.put("orderAffiliation",2);
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                if (result != null) {
                    Logs.e("全部订单onNext：" + result.toString());
                    // Parses the paging flag and the order list from the response string. Both
                    // stay local to this callback.
                    JSONObject jsonObject = JSON.parseObject(result.toString());
                    boolean next_page = jsonObject.getBoolean("nextPage");
                    ArrayList<OrderAll> list = (ArrayList<OrderAll>) JSONArray.parseArray(jsonObject.getString("result"), OrderAll.class);
                } else {
                    Toasts.showShort("解析数据失败!");
                }
            }

        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(String message) {
                // Any failure shows a toast, which repeats on each 30-second wake cycle while the
                // error persists.
                Toasts.showShort(message);
            }
        }, getApplicationContext(), true);
        HttpMethods.getInstance().tokenClientNew().queryOrderListByUserId(subscriber, params);
    }

    /**
     * Builds an android.resource URI from the package name and the raw msg resource id. If
     * getRingtone returns null or play fails, the exception is caught and nothing plays.
     */
    public static void playSoundGetOrderOvertime(Context context) {
            try {
                ringtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msg));
                ringtone.play();

                Log.d("RiderService","播放语音 -- 超时提醒");
            } catch (Exception e) {
            }
    }

    private void init() { }
}
