package com.bellatra.landroverchina.mygarage;

import android.content.DialogInterface;

/**
 * Closes the add-car page's notice and stays on the page.
 */
class DialogCloseListener implements DialogInterface.OnClickListener {

	private final AddMyLovecarActivity activity;

	DialogCloseListener(AddMyLovecarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
