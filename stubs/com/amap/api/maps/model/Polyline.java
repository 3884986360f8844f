// Stand-in for AMap 3D map SDK 7.7.0's Polyline: only the members this app calls; a line on the
// map (see com.amap.api.maps.AMap) through its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> map;
    private final List<LatLng> points;

    /**
     * map: the lines of the map it is on.
     */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
    }

    /**
     * Takes the line off the map.
     */
    public void remove() {
        map.remove(this);
    }
}
