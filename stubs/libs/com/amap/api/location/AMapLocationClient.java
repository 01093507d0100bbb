// Stand-in for AMap location (com.amap.api.location), not the real library: startLocation reports
// the device's newest last known location from Android's LocationManager (network and passive
// providers, plus GPS in Hight_Accuracy mode), or an error code when there is none or the
// permission is missing. The result is delivered on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * This stub delivers one result per call even when onceLocation is false, unlike AMap, which
     * keeps sending updates at its interval until stopLocation.
     */
    public void startLocation() {
        started = true;
        final AMapLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
                if (option.onceLocation) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /**
     * Reads only last known fixes, whereas AMap's client actively locates through its own
     * positioning.
     */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location newest = null;
        try {
            for (String provider : providers) {
                Location l = manager == null ? null : manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(new Location("amap"), AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        if (newest == null) {
            return new AMapLocation(new Location("amap"), AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        return new AMapLocation(newest, AMapLocation.LOCATION_SUCCESS);
    }
}
