package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;

/**
 * Loads every dealer (kept on the device with their activities) into the list, and the user's
 * collected dealers into the collected list, the tab shown first.
 */
class DealerListLoadTask extends AsyncTask<String, Void, DealerLists> {

	private final DealerLandroverActivity activity;

	DealerListLoadTask(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		if (result == null || !result.isStatus() || result.getDealerMessages() == null) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.dbHelper.saveDealers(result.getDealerMessages());
		DealerLandroverActivity.dealerList.clear();
		DealerLandroverActivity.dealerList.addAll(result.getDealerMessages());
		DealerLandroverActivity.collectList.clear();
		DealerLandroverActivity.collectList.addAll(result.getDealerCollectList());
		DealerLandroverActivity.isDealerLoaded = true;
		activity.refreshDealerAdapter();
		activity.refreshCollectView();
	}
}
