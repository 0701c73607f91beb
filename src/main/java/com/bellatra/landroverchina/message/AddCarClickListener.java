/*
 * Dialog button handler that starts the add-a-car screen from the activity page; which button
 * fired is not checked.
 */
package com.bellatra.landroverchina.message;

import android.content.DialogInterface;

import com.bellatra.landroverchina.mygarage.AddMyLovecarActivity;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

/**
 * "Add a car" in the no-car dialog: opens adding a car.
 */
class AddCarClickListener implements DialogInterface.OnClickListener {

	private final ActivityInfoActivity activity;

	AddCarClickListener(ActivityInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityNavigator.start(activity, AddMyLovecarActivity.class);
	}
}
