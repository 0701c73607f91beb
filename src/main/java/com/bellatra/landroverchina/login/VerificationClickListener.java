package com.bellatra.landroverchina.login;

import android.view.View;

/**
 * Resend: a new code is texted and the countdown starts again.
 */
class VerificationClickListener implements View.OnClickListener {

	private final ActivityLoginVerification activity;

	VerificationClickListener(ActivityLoginVerification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resendCode();
		activity.startCountdown();
	}
}
