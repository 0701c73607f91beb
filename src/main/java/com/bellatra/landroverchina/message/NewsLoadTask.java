/*
 * Posts a news request for one page off the main thread and, back on it, hands the returned news
 * list to the activity's dbHelper for storing.
 */
package com.bellatra.landroverchina.message;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.MessageInfo;

/**
 * Loads the brand's news into the messages kept on the device (argument: page).
 */
class NewsLoadTask extends AsyncTask<String, Void, MessageInfo> {

	private final MessageActivity activity;

	NewsLoadTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected MessageInfo doInBackground(String... params) {
		// The page must be the first argument; called with none, params[0] throws.
		return ServerRequest.post("news", MessageInfo.class, "page", params[0]);
	}

	@Override
	protected void onPostExecute(MessageInfo result) {
		// A null reply, a false status or a missing list stores nothing and shows nothing.
		if (result != null && result.isStatus() && result.getNewsInfoList() != null) {
			activity.dbHelper.saveMessages(result.getNewsInfoList());
		}
	}
}
