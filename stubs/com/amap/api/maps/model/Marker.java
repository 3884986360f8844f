// Stand-in for AMap 3D map SDK 7.7.0's Marker: only the members this app calls; a marker on the
// map (see com.amap.api.maps.AMap) at a position, with a title.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private String title;

    /**
     * map: the markers of the map it is on.
     */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Turns the picture, which isn't drawn here.
     */
    public void setRotateAngle(float angle) {
    }

    /**
     * Takes the marker off the map.
     */
    public void remove() {
        map.remove(this);
    }

    /**
     * Takes the marker off the map for good.
     */
    public void destroy() {
        remove();
    }
}
