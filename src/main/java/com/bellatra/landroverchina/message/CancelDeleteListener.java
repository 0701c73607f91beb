/*
 * The delete dialog's cancel button only dismisses the dialog; lists and database stay as they
 * are.
 */
package com.bellatra.landroverchina.message;

import android.content.DialogInterface;

/**
 * Deleting cancelled: the reminder stays.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(MessageActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
