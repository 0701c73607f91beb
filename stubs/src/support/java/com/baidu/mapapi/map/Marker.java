// Stand-in for the Baidu map SDK's Marker: a point put on the map from MarkerOptions.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }
}
