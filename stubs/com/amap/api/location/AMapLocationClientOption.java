// Stand-in for AMap location SDK's AMapLocationClientOption: only the options this app sets.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;
    private boolean onceLocation;

    /** The stand-in has one way to locate: the position of the setting. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between fixes while the client runs. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** One fix per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /** Asks for the first fix of a run at once; this stand-in always reports it at once. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    long getInterval() {
        return interval;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }
}
