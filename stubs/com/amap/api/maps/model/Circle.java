// Stand-in for AMap 3D map SDK 7.7.0's Circle: only the members this app calls; a circle on the
// map (see com.amap.api.maps.AMap): its centre and radius.
package com.amap.api.maps.model;

public final class Circle {

    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /**
     * In metres.
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }
}
