// Stand-in for AMap location SDK's AMapLocationClient (a device: the served client can't get a fix under
// Robolectric). It reports the position of the app's setting R.string.location_lat_lng ("lat,lng") with the
// place name R.string.location_aoi_name, on the main thread: once per startLocation, or every interval
// until stopLocation. Without a usable setting it reports a failed fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(fix());
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        try {
            String[] latLng = setting("location_lat_lng").split(",");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            location.setAccuracy(30f);
            location.setTime(System.currentTimeMillis());
            location.setAoiName(setting("location_aoi_name"));
            location.setAddress(location.getAoiName());
        } catch (RuntimeException e) {
            location.setErrorCode(1);
            location.setErrorInfo("no position: " + e.getMessage());
        }
        return location;
    }

    private String setting(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
