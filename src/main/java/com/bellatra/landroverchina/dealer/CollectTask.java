/*
 * Posts the dealer id with collect "1" to "dealers/collect" off the main thread. On success it
 * marks the page collected, and on failure it shows a toast.
 */
package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;

/**
 * Collects the dealer on the server (argument: the dealer id); the page shows it collected.
 */
class CollectTask extends AsyncTask<String, Void, DataResultBase> {

	private final DealerMesssageActivity activity;

	CollectTask(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DataResultBase doInBackground(String... params) {
		return ServerRequest.post("dealers/collect", DataResultBase.class, "dealerId", params[0], "collect", "1");
	}

	@Override
	protected void onPostExecute(DataResultBase result) {
		if (result != null && result.isStatus()) {
			activity.setCollected();
		} else {
			// A null answer reports a failed connection, and otherwise the server's errMsg is
			// shown, while the page stays as it was.
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
