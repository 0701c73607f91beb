/*
 * Each Baidu location fix is shown as the user's position on the activity's map and written into
 * the shared LocationMessage, which the map-route listeners read later.
 */
package com.bellatra.landroverchina.dealer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.bellatra.landroverchina.entity.LocationMessage;

/**
 * A location fix: shown on the map and kept as the user's location (city and address).
 */
class LocationListener implements BDLocationListener {

	private final DealerLandroverActivity activity;

	LocationListener(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that are null, or that arrive while the activity is finishing, are ignored.
		if (location == null || activity.isFinishing()) {
			return;
		}
		activity.baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(location.getLatitude())
				.longitude(location.getLongitude()).build());
		// This is a shared instance, so the values written here replace the earlier fix for every
		// reader.
		LocationMessage message = LocationMessage.getLocalMessage();
		message.setLocalLatitude(location.getLatitude());
		message.setLocalLongItude(location.getLongitude());
		// City and detailed address change only when the fix carries a city, and otherwise the
		// earlier ones stay.
		if (location.getCity() != null) {
			message.setLocalAddr(location.getCity());
			message.setLocalDetellAddr(location.getAddrStr());
		}
	}
}
