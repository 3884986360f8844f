// Stand-in for AMap 3D map SDK 7.7.0's UiSettings: only the members this app calls. The map's
// logo and buttons aren't drawn here (see MapView), so switching them changes nothing.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
