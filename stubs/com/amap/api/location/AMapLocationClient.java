// Stand-in for AMap location SDK 5.5.0's AMapLocationClient: only the members this app calls.
// There is no device to locate here: the fix is the position the app's string resource
// location_lat_lng gives ("latitude,longitude", GCJ-02, see res/values/location.xml), with the
// address parts location_province, location_city, location_district, location_street,
// location_aoi_name, location_poi_name and location_address. Fixes reach the listener on the main
// thread, the first one a second after startLocation (about what a network fix takes): one per
// startLocation for a single location, else one every interval until stopLocation.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** How long (ms) the first fix takes. */
    private static final long FIX_TIME = 1000;
    /** The accuracy (m) the stand-in gives its fixes. */
    private static final float ACCURACY = 10f;
    /** AMap's error code for a missing location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** AMap's error code for a failed location. */
    private static final int ERROR_FAILURE = 8;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix());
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
        handler.removeCallbacks(locate);
        started = true;
        handler.postDelayed(locate, FIX_TIME);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setError(ERROR_NO_PERMISSION, "缺少定位权限");
            return location;
        }
        String latLng = setting("location_lat_lng");
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setError(ERROR_FAILURE, "定位失败: location_lat_lng \"" + latLng + "\" is not \"latitude,longitude\"");
            return location;
        }
        location.setAccuracy(ACCURACY);
        location.setAddressParts(setting("location_province"), setting("location_city"), setting("location_district"),
                setting("location_street"), setting("location_aoi_name"), setting("location_poi_name"),
                setting("location_address"));
        return location;
    }

    /**
     * The app's string resource of that name, or null without one.
     */
    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
