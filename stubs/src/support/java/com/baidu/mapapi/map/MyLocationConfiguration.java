// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows the user's position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
