// Stand-in for AMap 3D map SDK 7.7.0's CameraUpdate: a camera move made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    /** The new target, or null to keep it. */
    final LatLng target;
    /** The new zoom level, or null to keep it. */
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
