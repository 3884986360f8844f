// Stand-in for AMap location SDK's AMapLocationListener (the served location client can't get a fix under
// Robolectric): only the callback this app implements.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
