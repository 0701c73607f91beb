/*
 * Builds an Amap web navigation URI to the dealer and opens it with an ACTION_VIEW intent, driving
 * mode, with no origin given.
 */
package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * No Amap app: the route opens in the Amap web map instead.
 */
class AmapConfirmListener implements DialogInterface.OnClickListener {

	private final DealerMesssageActivity activity;

	AmapConfirmListener(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		float[] dealer = BaiduConfirmListener.dealerPosition(activity);
		// The dealer's lat and lng pass through bd09ToGcj02, and the URI then writes to[1] before
		// to[0].
		double[] to = DealerMesssageActivity.bd09ToGcj02(dealer[0], dealer[1]);
		// The name is already URI-encoded by dealerName, so it is not encoded again here.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://uri.amap.com/navigation?to="
				+ to[1] + "," + to[0] + "," + BaiduConfirmListener.dealerName(activity) + "&mode=car")));
	}
}
