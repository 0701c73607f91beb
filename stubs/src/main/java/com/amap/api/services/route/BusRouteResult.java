// Stand-in for the AMap search SDK's BusRouteResult (the code only names the type).
package com.amap.api.services.route;

public class BusRouteResult {
}
