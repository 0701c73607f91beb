/*
 * Posts page and size to the reminds call in the background; on the main thread it saves any
 * returned reminders, then rebuilds the activity's unread and all lists from the local database
 * and refreshes the badge.
 */
package com.bellatra.landroverchina.message;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.AlertMessage;

/**
 * Loads the user's reminders into the device; the reminder tab's title counts the unread ones.
 * Arguments: page, size.
 */
class AlertLoadTask extends AsyncTask<String, Void, AlertMessage> {

	private final MessageActivity activity;

	AlertLoadTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AlertMessage doInBackground(String... params) {
		return ServerRequest.post("reminds", AlertMessage.class, "page", params[0], "size", params[1]);
	}

	@Override
	protected void onPostExecute(AlertMessage result) {
		if (result != null && result.isStatus() && result.getRemindList() != null) {
			activity.dbHelper.saveReminds(result.getRemindList());
		}
		// Cleared and refilled even on a failed reply, so the badge then counts what the device
		// already holds.
		activity.unreadAlerts.clear();
		activity.allAlerts.clear();
		activity.loadQueryAlerts();
		activity.loadRemindAlerts();
		activity.loadMaintainAlerts();
		// Taken after all three loaders have filled unreadAlerts.
		activity.unreadCount = activity.unreadAlerts.size();
		activity.updateBadge(activity.unreadCount);
	}
}
