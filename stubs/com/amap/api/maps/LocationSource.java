// Stand-in for AMap 3D map SDK 7.7.0's LocationSource: the app's source of fixes for the
// my-location layer, activated by the map while that layer is on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
