// Stand-in for AMap location SDK 5.5.0's AMapLocationClientOption: only the members this app calls.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;
    private boolean onceLocation;

    /**
     * The stand-in has one way to locate (the setting), so the mode changes nothing.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /**
     * Time between two fixes (ms) while the client locates continuously.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * true: each startLocation gives one fix.
     */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    /**
     * The newest fix of a single location; true also makes the location a single one.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        if (latest) {
            this.onceLocation = true;
        }
        return this;
    }

    long getInterval() {
        return interval;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
