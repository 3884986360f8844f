// Stand-in for AMap 3D map SDK 7.7.0's MarkerOptions: only the members this app calls. The
// marker's picture isn't drawn here (see com.amap.api.maps.MapView), so only where it is and its
// title are kept.
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
