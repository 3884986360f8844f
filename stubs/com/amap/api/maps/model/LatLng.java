// Stand-in for AMap 3D map SDK 7.7.0's LatLng: a point on the map (GCJ-02 degrees).
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
