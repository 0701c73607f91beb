/*
 * Posts the dealer id and the given collect value to "dealers/collect" off the main thread. On
 * success it marks the page not collected, and on failure it shows a toast.
 */
package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;

/**
 * Uncollects the dealer on the server (arguments: the dealer id, "0"); the page shows it not
 * collected.
 */
class UncollectTask extends AsyncTask<String, Void, DataResultBase> {

	private final DealerMesssageActivity activity;

	UncollectTask(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DataResultBase doInBackground(String... params) {
		// params[1] is sent as the collect value unchanged, so a caller must pass both arguments.
		return ServerRequest.post("dealers/collect", DataResultBase.class, "dealerId", params[0], "collect", params[1]);
	}

	@Override
	protected void onPostExecute(DataResultBase result) {
		if (result != null && result.isStatus()) {
			activity.setUncollected();
		} else {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
