// Stand-in for AMap 3D map SDK 7.7.0's Circle: only the members this app calls; a circle on the
// map (see com.amap.api.maps.AMap): its centre and radius.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> map;
    private LatLng center;
    private double radius;

    /**
     * map: the circles of the map it is on.
     */
    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
    }

    /**
     * Takes the circle off the map.
     */
    public void remove() {
        map.remove(this);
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
