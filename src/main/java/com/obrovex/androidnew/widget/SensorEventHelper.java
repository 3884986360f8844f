/*
 * After registerSensorListener, each orientation reading reaches onSensorChanged until
 * unRegisterSensorListener is called. The handler first throttles readings, then adds the screen
 * rotation and folds the heading into -180..180. It drops small changes, stores the heading in
 * mAngle and turns the marker if one is set. lastTime and mAngle change only when a heading is
 * applied, so dropped readings neither restart the throttle nor shift the reference for the
 * small-change check.
 */
package com.obrovex.androidnew.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the location marker with the device heading (orientation sensor). The marker is set with
 * setCurrentMarker; null stops turning.
 */
public class SensorEventHelper implements SensorEventListener {

    /** Headings are applied at most this often (ms). */
    private static final int TIME_SENSOR = 100;
    /** Smaller changes (degrees) are ignored. */
    private static final float MIN_ANGLE = 3f;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Context mContext;
    private Marker mMarker;
    private long lastTime = 0;
    private float mAngle;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This is null when the device has no orientation sensor, and registerSensorListener then
        // registers nothing.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Measured from the last applied heading, so readings within 100 ms after a turn are
        // dropped.
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // values[0] is the azimuth in degrees.
        float x = event.values[0];
        x += getScreenRotationOnPhone(mContext);
        // Java's % keeps the sign, so x lands in (-360, 360) before folding. Example: 350 + 90 =
        // 440 becomes 80; 300 becomes -60.
        x %= 360.0F;
        if (x > 180.0F) {
            x -= 360.0F;
        } else if (x < -180.0F) {
            x += 360.0F;
        }
        // Example: mAngle 10 and x 12 differ by 2, so the reading is ignored. Across the ±180
        // seam, 179 and -179 differ by 358 and are applied.
        if (Math.abs(mAngle - x) < MIN_ANGLE) {
            return;
        }
        // A NaN heading passes the check above, because the comparison with NaN is false, and is
        // stored as 0.
        mAngle = Float.isNaN(x) ? 0 : x;
        if (mMarker != null) {
            // The marker turns counter-clockwise, the heading clockwise.
            mMarker.setRotateAngle(360 - mAngle);
        }
        // Updated even when no marker is set, so the throttle still applies.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The heading is relative to the device's natural orientation; this adds the screen rotation.
     */
    private static int getScreenRotationOnPhone(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // ROTATION_270 maps to -90, which is the same turn as 270 modulo 360 and keeps the sum
        // small before folding.
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }
}
