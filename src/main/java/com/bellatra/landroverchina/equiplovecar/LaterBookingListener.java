package com.bellatra.landroverchina.equiplovecar;

import android.content.DialogInterface;

/**
 * "Book later": the piece is kept in my equipment, to book with the others.
 */
class LaterBookingListener implements DialogInterface.OnClickListener {

	private final EquipDetailActivity activity;

	LaterBookingListener(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.trackEquipView();
		activity.updateBadgeCount();
	}
}
