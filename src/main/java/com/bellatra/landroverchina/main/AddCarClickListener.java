/*
 * Dialog button handler on the home screen that opens the add-car screen; neither the dialog nor
 * the pressed button index is inspected.
 */
package com.bellatra.landroverchina.main;

import android.content.DialogInterface;

import com.bellatra.landroverchina.mygarage.AddMyLovecarActivity;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

/**
 * "Add a car" in the no-car dialog: opens adding a car.
 */
class AddCarClickListener implements DialogInterface.OnClickListener {

	private final ActivityMain activity;

	AddCarClickListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityNavigator.start(activity, AddMyLovecarActivity.class);
	}
}
