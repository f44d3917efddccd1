// Stand-in for the AMap location SDK (com.amap.api:location, not served on Maven Central).
// Location is a device service: startLocation reports, on the main thread, the location set with
// AMapLocationClient.setLastKnownLocation(...) (by a run or a test), or a failure (error code 12)
// when none is set. With a periodic option it repeats every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation sLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            if (started && !option.isOnceLocation()) {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            } else {
                started = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The location the stand-in reports; null makes the next fixes fail.
     */
    public static void setLastKnownLocation(AMapLocation location) {
        sLocation = location;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = sLocation;
        if (location == null) {
            location = new AMapLocation("lbs");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location available");
        }
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
