/*
 * Posts type, dealerId, time and content to feedback in the background. On success it asks
 * ContactLandroverActivity for its confirmation dialog; otherwise it toasts the server's message,
 * or a network error when there was no reply.
 */
package com.bellatra.landroverchina.contact;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;

/**
 * Sends the feedback. Arguments: kind, dealer id, time (epoch ms), text.
 */
class FeedbackSubmitTask extends AsyncTask<String, Void, DataResultBase> {

	private final ContactLandroverActivity activity;

	FeedbackSubmitTask(ContactLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DataResultBase doInBackground(String... params) {
		// All four arguments go by position, so params[0] to params[3] must each be given.
		return ServerRequest.post("feedback", DataResultBase.class, "type", params[0], "dealerId", params[1],
				"time", params[2], "content", params[3]);
	}

	@Override
	protected void onPostExecute(DataResultBase result) {
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_LONG).show();
		} else {
			activity.showFeedbackDialog();
		}
	}
}
