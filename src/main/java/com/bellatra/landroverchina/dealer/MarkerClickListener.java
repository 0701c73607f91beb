package com.bellatra.landroverchina.dealer;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * A dealer's marker on the map opens its detail page (the dealer travels with the marker).
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	private final DealerLandroverActivity activity;

	MarkerClickListener(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = new Bundle();
		bundle.putString("flage", "near");
		bundle.putSerializable("key_result", marker.getExtraInfo().getSerializable("key_result"));
		Intent intent = new Intent(activity, DealerMesssageActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 10);
		return true;
	}
}
