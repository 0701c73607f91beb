/*
 * On "book now" it calls trackEquipView on the detail page, then opens BookingServeActivity with
 * forward 1, the equipment's id, and a list holding that one id.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bellatra.landroverchina.booking.BookingServeActivity;
import com.bellatra.landroverchina.util.activity.ActivityNavigator;

import java.util.ArrayList;

/**
 * "Book now": the piece is kept and its fitting booked at once.
 */
class BookNowListener implements DialogInterface.OnClickListener {

	private final EquipDetailActivity activity;

	BookNowListener(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// trackEquipView runs before navigation, on the detail page's own state.
		activity.trackEquipView();
		Bundle bundle = new Bundle();
		bundle.putInt("forward", 1);
		bundle.putString("equipId", activity.equipId);
		// The id appears twice, once alone and once as the only entry of equipIdList.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(activity.equipId);
		bundle.putStringArrayList("equipIdList", ids);
		ActivityNavigator.start(activity, BookingServeActivity.class, bundle);
	}
}
