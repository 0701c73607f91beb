// Stand-in for the Baidu search SDK's GeoCoder: no network; a position within 100 m of the stand-in location (stub.location.lat/lng) gets the address in stub.location.address, one within 100 m of a place the POI stand-in knows (stub.poi, "title|address|lat|lng;...") that place's address with its title as the description, any other position is named by its coordinates.
package com.baidu.mapapi.search.geocode;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // The result reaches the listener set at that time, on the main thread after the call returns.
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng position = option.location;
        float[] distance = new float[1];
        Location.distanceBetween(position.latitude, position.longitude,
                Double.parseDouble(System.getProperty("stub.location.lat", "31.230416")),
                Double.parseDouble(System.getProperty("stub.location.lng", "121.473701")), distance);
        String address = distance[0] <= 100 ? System.getProperty("stub.location.address", "上海市黄浦区人民大道")
                : String.format(Locale.US, "%.6f,%.6f", position.latitude, position.longitude);
        String description = "";
        boolean named = distance[0] <= 100;
        for (String entry : System.getProperty("stub.poi", "").split(";")) {
            String[] fields = entry.split("\\|");
            if (named || fields.length < 4) {
                continue;
            }
            Location.distanceBetween(position.latitude, position.longitude,
                    Double.parseDouble(fields[2].trim()), Double.parseDouble(fields[3].trim()), distance);
            named = distance[0] <= 100;
            if (named) {
                address = fields[1];
                description = fields[0];
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, description);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
