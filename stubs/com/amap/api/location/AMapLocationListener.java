// Stand-in for AMap location SDK 5.5.0's AMapLocationListener: where a client delivers its fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
