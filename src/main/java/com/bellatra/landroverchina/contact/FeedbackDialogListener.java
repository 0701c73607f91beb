package com.bellatra.landroverchina.contact;

import android.content.DialogInterface;

/**
 * "Got it" after the feedback was sent: the contact page closes.
 */
class FeedbackDialogListener implements DialogInterface.OnClickListener {

	private final ContactLandroverActivity activity;

	FeedbackDialogListener(ContactLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
