// Stand-in for AMap location (com.amap.api.location), not the real library.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
