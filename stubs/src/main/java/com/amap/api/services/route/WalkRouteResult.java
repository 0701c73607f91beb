// Stand-in for the AMap search SDK's WalkRouteResult (the code only names the type).
package com.amap.api.services.route;

public class WalkRouteResult {
}
