/*
 * Dismisses the dialog when the user declines the web map, and keeps no reference to the activity.
 */
package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;

/**
 * The web map is not opened.
 */
class BaiduCancelListener implements DialogInterface.OnClickListener {

	BaiduCancelListener(DealerMesssageActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
