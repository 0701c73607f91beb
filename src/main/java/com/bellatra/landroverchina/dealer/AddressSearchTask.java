/*
 * Posts the city to the "dealers" endpoint off the main thread. On a good answer it stores the
 * dealers through the activity's dbHelper, refills the shared static dealerList, sets
 * isDealerLoaded and has the activity redraw its dealer adapter.
 */
package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;

/**
 * Loads the dealers of the user's city (kept on the device) into the list. Arguments: city,
 * "1".
 */
class AddressSearchTask extends AsyncTask<String, Void, DealerLists> {

	private final DealerLandroverActivity activity;

	AddressSearchTask(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class, "city", params[0]);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		// A missing answer, a false status or a null list returns here with no message, so
		// dealerList and isDealerLoaded keep their earlier values.
		if (result == null || !result.isStatus() || result.getDealerMessages() == null) {
			return;
		}
		activity.dbHelper.saveDealers(result.getDealerMessages());
		// Clearing and refilling keeps the same static list instance rather than replacing it.
		DealerLandroverActivity.dealerList.clear();
		DealerLandroverActivity.dealerList.addAll(result.getDealerMessages());
		DealerLandroverActivity.isDealerLoaded = true;
		activity.refreshDealerAdapter();
	}
}
