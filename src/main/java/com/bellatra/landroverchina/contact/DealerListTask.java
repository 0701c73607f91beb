package com.bellatra.landroverchina.contact;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.DealerLists;
import com.bellatra.landroverchina.entity.DealerMessage;

import java.util.ArrayList;

/**
 * Loads the dealers of the city and the user's collected ones (kept on the device too), then
 * the lists show them. Arguments: city, "1" for a located city (else the city again).
 */
class DealerListTask extends AsyncTask<String, Void, DealerLists> {

	private final DistributorActivity activity;

	DealerListTask(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class, "city", params[0]);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		if (result == null || !result.isStatus() || result.getDealerMessages() == null) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.dbHelper.saveDealers(result.getDealerMessages());
		if (DistributorActivity.dealerMessages == null) {
			DistributorActivity.dealerMessages = new ArrayList<DealerMessage>();
		}
		DistributorActivity.dealerMessages.clear();
		DistributorActivity.dealerMessages.addAll(result.getDealerMessages());
		DistributorActivity.collectedDealers = result.getDealerCollectList() == null
				? new ArrayList<DealerCollectList>() : result.getDealerCollectList();
		activity.initAdapters();
		activity.initSearchAdapter();
	}
}
