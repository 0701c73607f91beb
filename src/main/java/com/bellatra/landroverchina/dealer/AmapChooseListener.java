/*
 * Refreshes the user's location, then hands the dealer's and the user's coordinates with the
 * encoded dealer name to the activity's openAmapRoute.
 */
package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;

import com.bellatra.landroverchina.entity.LocationMessage;

/**
 * Navigates to the dealer with the Amap app, from the user's location.
 */
class AmapChooseListener implements DialogInterface.OnClickListener {

	private final DealerMesssageActivity activity;

	AmapChooseListener(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The shared LocationMessage is read again here so the route starts from the latest fix.
		activity.location = LocationMessage.getLocalMessage();
		float[] dealer = BaiduConfirmListener.dealerPosition(activity);
		// dealerPosition returns {lat, lng}, so the dealer goes in as lng then lat, and the user's
		// position follows in the same order.
		activity.openAmapRoute(dealer[1], dealer[0], activity.location.getLocalLongItude(),
				activity.location.getLocalLatitude(), BaiduConfirmListener.dealerName(activity));
	}
}
