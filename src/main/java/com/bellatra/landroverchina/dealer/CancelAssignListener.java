/*
 * Dismisses the assignment dialog without assigning, and keeps no reference to the activity.
 */
package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;

/**
 * The adviser is not assigned.
 */
class CancelAssignListener implements DialogInterface.OnClickListener {

	CancelAssignListener(DealerMesssageActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
