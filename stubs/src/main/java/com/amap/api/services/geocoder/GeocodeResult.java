// Stand-in for the AMap search SDK's GeocodeResult (the code only names the type).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
