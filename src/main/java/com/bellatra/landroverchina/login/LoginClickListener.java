package com.bellatra.landroverchina.login;

import android.view.View;

/**
 * The start page's button opens the service agreement without waiting for the animation.
 */
class LoginClickListener implements View.OnClickListener {

	private final ActivityLogin activity;

	LoginClickListener(ActivityLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openProtocolPage();
	}
}
