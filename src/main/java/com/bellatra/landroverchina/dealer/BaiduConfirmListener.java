package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * No Baidu map app: the route opens in the Baidu web map instead.
 */
class BaiduConfirmListener implements DialogInterface.OnClickListener {

	private final DealerMesssageActivity activity;

	BaiduConfirmListener(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	/** The dealer's lat and lng as the page has it. */
	static float[] dealerPosition(DealerMesssageActivity activity) {
		if ("collect".equals(activity.sourceFlag)) {
			return new float[] {activity.collectedDealer.getLat(), activity.collectedDealer.getLng()};
		}
		return new float[] {DealerMesssageActivity.currentDealer.getLat(), DealerMesssageActivity.currentDealer.getLng()};
	}

	/** The dealer's name, encoded for the map apps' and pages' URIs. */
	static String dealerName(DealerMesssageActivity activity) {
		return Uri.encode("collect".equals(activity.sourceFlag) ? activity.collectedDealer.getDealerName()
				: DealerMesssageActivity.currentDealer.getDealerName());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		float[] dealer = dealerPosition(activity);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin=latlng:"
				+ activity.location.getLocalLatitude() + "," + activity.location.getLocalLongItude() + "|name:"
				+ activity.location.getLocalDetellAddr() + "&destination=latlng:" + dealer[0] + "," + dealer[1]
				+ "|name:" + dealerName(activity) + "&mode=driving&output=html")));
	}
}
