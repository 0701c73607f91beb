/*
 * Factory methods for AMap location and search objects. Each call builds a new instance from the
 * given context and caches nothing, so the caller keeps the returned object for its listeners and
 * later calls.
 */
package com.capgemini.app.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;

/**
 * 高德定位、搜索对象的创建
 */
public class AMapUtil {

    public static AMapLocationClient getLocationClient(Context context) {
        return new AMapLocationClient(context);
    }

    public static GeocodeSearch getGeocodeSearch(Context context) {
        return new GeocodeSearch(context);
    }

    /**
     * The query given here is the one the returned PoiSearch starts with.
     */
    public static PoiSearch getPoiSearch(Context context, PoiSearch.Query query) {
        return new PoiSearch(context, query);
    }

    public static RouteSearch getRouteSearch(Context context) {
        return new RouteSearch(context);
    }
}
