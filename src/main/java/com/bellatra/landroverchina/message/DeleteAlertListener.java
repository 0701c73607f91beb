/*
 * Confirms deleting a reminder on whichever page built it, removing it by row position from that
 * page's list and, by id and type, from the local reminds table.
 */
package com.bellatra.landroverchina.message;

import android.content.DialogInterface;

import com.bellatra.landroverchina.entity.AlertMessageInfo;

/**
 * Deleting confirmed: the reminder leaves the device and the list.
 */
class DeleteAlertListener implements DialogInterface.OnClickListener {

	private AlertActivity alertActivity;
	private MessageActivity messageActivity;
	private final int position;

	DeleteAlertListener(AlertActivity activity, int position) {
		this.alertActivity = activity;
		this.position = position;
	}

	DeleteAlertListener(MessageActivity activity, int position) {
		this.messageActivity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (alertActivity != null) {
			// The position must still be that of the row pressed; the entry is taken out first so
			// its id and type are at hand for the delete.
			AlertMessageInfo alert = alertActivity.alertMessages.remove(position);
			DatabaseHelper.deleteAlert(alert.getId(), alert.getRemindType());
			alertActivity.adapter.notifyDataSetChanged();
		} else {
			AlertMessageInfo alert = messageActivity.allAlerts.remove(position);
			// Removed from unreadAlerts too, by equality, so the badge below drops by one when it
			// was unread.
			messageActivity.unreadAlerts.remove(alert);
			DatabaseHelper.deleteAlert(alert.getId(), alert.getRemindType());
			messageActivity.updateBadge(messageActivity.unreadAlerts.size());
			messageActivity.messageAdapter.notifyDataSetChanged();
		}
	}
}
