/*
 * Posts the ids the home screen already knows to the server's news call off the main thread, then,
 * back on the main thread, has the activity's database helper keep the returned message list.
 */
package com.bellatra.landroverchina.main;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.MessageInfo;

/**
 * Brings the kept messages up to date with the server's (argument: the ids known).
 */
class MessageSyncTask extends AsyncTask<String, Void, MessageInfo> {

	private final ActivityMain activity;

	MessageSyncTask(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	protected MessageInfo doInBackground(String... params) {
		return ServerRequest.post("news", MessageInfo.class, "ids", params[0]);
	}

	@Override
	protected void onPostExecute(MessageInfo result) {
		// Nothing is saved on a null reply, a false status or a missing list.
		if (result != null && result.isStatus() && result.getNewsInfoList() != null) {
			activity.dbHelper.saveMessages(result.getNewsInfoList());
		}
	}
}
