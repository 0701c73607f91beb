/*
 * Posts to the share endpoint off the main thread. Back on the main thread, it publishes the
 * result through the static currentUser that CopyShareTextListener reads.
 */
package com.bellatra.landroverchina.aboutme;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ShareUserMessage;

/**
 * Loads what the user shares of the app (text and download links) into AboutmeActivity.currentUser.
 */
class LoadUserInfoTask extends AsyncTask<String, Void, ShareUserMessage> {

	private final AboutmeActivity activity;

	LoadUserInfoTask(AboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ShareUserMessage doInBackground(String... params) {
		return ServerRequest.post("share", ShareUserMessage.class);
	}

	@Override
	protected void onPostExecute(ShareUserMessage result) {
		// A null or failed response leaves the previous currentUser in place, and nothing is shown
		// to the user.
		if (result != null && result.isStatus()) {
			AboutmeActivity.currentUser = result;
		}
	}
}
