package com.bellatra.landroverchina.login;

import android.view.View;

import com.bellatra.landroverchina.util.helper.ImageNavigator;

/**
 * Picks the avatar from the gallery; it comes back with request code 1.
 */
class AvatarClickListener implements View.OnClickListener {

	private final ActivityLoginEditUser activity;

	AvatarClickListener(ActivityLoginEditUser activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageNavigator.pickImage(activity, 1);
	}
}
