// Stand-in for the Baidu location SDK's LocationClient: reports the position in system properties stub.location.lat/lng (default Shanghai), with city stub.location.city and address stub.location.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    // One fix per start, delivered on the main thread after the call returns; stop() before then drops it.
    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        String country = "中国";
        return new BDLocation(
                Double.parseDouble(System.getProperty("stub.location.lat", "31.230416")),
                Double.parseDouble(System.getProperty("stub.location.lng", "121.473701")),
                country,
                System.getProperty("stub.location.city", "上海市"),
                country + System.getProperty("stub.location.address", "上海市黄浦区人民大道"));
    }
}
