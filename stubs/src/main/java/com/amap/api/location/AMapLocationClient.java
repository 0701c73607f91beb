// Stand-in for the AMap location SDK's AMapLocationClient: reports the position in system properties stub.location.lat/lng (default Shanghai).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is kept but never read, so each startLocation gives exactly one fix; the SDK
     * keeps sending fixes at the option's interval unless once-location is set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    // One fix per call, delivered on the main thread after the call returns.
    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "31.230416")));
        location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "121.473701")));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        // These address fields stay fixed to Shanghai whatever coordinates the properties give,
        // whereas the SDK fills them for the actual position.
        location.country = "中国";
        location.province = "上海市";
        location.city = "上海市";
        location.district = "黄浦区";
        location.street = "人民大道";
        location.streetNum = "";
        location.cityCode = "021";
        location.adCode = "310101";
        location.aoiName = "人民广场";
        location.address = location.province + location.district + location.street;
        return location;
    }
}
