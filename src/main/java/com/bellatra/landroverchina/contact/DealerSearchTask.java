/*
 * Posts the keyword to dealers in the background, refills the shared static dealerMessages with
 * the matches, and then rebuilds the search adapter.
 */
package com.bellatra.landroverchina.contact;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;
import com.bellatra.landroverchina.entity.DealerMessage;

import java.util.ArrayList;

/**
 * Searches the dealers by a part of their name or address (argument); the search list shows them.
 */
class DealerSearchTask extends AsyncTask<String, Void, DealerLists> {

	private final DistributorActivity activity;

	DealerSearchTask(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class, "keyword", params[0]);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		// The flag is cleared before any early return, so it drops on a failed search too.
		activity.searching = false;
		// With no reply, a false status or no list, nothing changes and no message shows, so the
		// previous list stays.
		if (result == null || !result.isStatus() || result.getDealerMessages() == null) {
			return;
		}
		// The same list object is kept and refilled rather than replaced.
		if (DistributorActivity.dealerMessages == null) {
			DistributorActivity.dealerMessages = new ArrayList<DealerMessage>();
		}
		DistributorActivity.dealerMessages.clear();
		DistributorActivity.dealerMessages.addAll(result.getDealerMessages());
		activity.initSearchAdapter();
	}
}
