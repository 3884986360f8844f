// Stand-in for AMap 3D map SDK 7.7.0's BitmapDescriptor: a marker's picture, made by
// BitmapDescriptorFactory; pictures aren't drawn here (see com.amap.api.maps.MapView).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
