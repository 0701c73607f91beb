/*
 * Fetches the dealer list for the city passed as params[0] and, on success, replaces the static
 * SelectAgentActivity.dealerList. A failure leaves the previous list and shows nothing.
 */
package com.bellatra.landroverchina.agent;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;

/**
 * Loads the dealers the user has collected (SelectAgentActivity.dealerList).
 */
class LoadDealerListTask extends AsyncTask<String, Void, DealerLists> {

	private final SelectAgentActivity activity;

	LoadDealerListTask(SelectAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class, "city", params[0]);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		if (result != null && result.isStatus() && result.getDealerCollectList() != null) {
			// The field is static, so the list is shared by every SelectAgentActivity instance and
			// outlives this one.
			SelectAgentActivity.dealerList = result.getDealerCollectList();
		}
	}
}
