/*
 * Routes a long press to whichever page built it; only the field of the constructor used is set.
 */
package com.bellatra.landroverchina.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a reminder asks whether to delete it.
 */
class AlertItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private AlertActivity alertActivity;
	private MessageActivity messageActivity;

	AlertItemLongClickListener(AlertActivity activity) {
		this.alertActivity = activity;
	}

	AlertItemLongClickListener(MessageActivity activity) {
		this.messageActivity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (alertActivity != null) {
			alertActivity.confirmDelete(position);
		} else {
			messageActivity.showDeleteDialog(position);
		}
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
