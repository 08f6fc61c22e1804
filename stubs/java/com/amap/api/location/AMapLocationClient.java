/*
 * Stand-in for the AMap location SDK (not served by any registry): no positioning is done. After
 * startLocation the listener gets, on the main thread, a successful fix (error code 0) at once and
 * then again every interval milliseconds unless onceLocation is set, until stopLocation.
 * The fix is read from Java system properties, each with a default in Changsha:
 *   amap.lat (28.2358), amap.lng (112.9313), amap.province (湖南省), amap.city (长沙市),
 *   amap.district (岳麓区), amap.address (湖南省长沙市岳麓区).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "28.2358")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.lng", "112.9313")));
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.errorCode = 0;
        location.locationType = 1;
        location.country = "中国";
        location.province = System.getProperty("amap.province", "湖南省");
        location.city = System.getProperty("amap.city", "长沙市");
        location.district = System.getProperty("amap.district", "岳麓区");
        location.address = System.getProperty("amap.address", "湖南省长沙市岳麓区");
        return location;
    }
}
