/*
 * Posts the keyword to "dealers" off the main thread and, on a good answer, refills the static
 * searchResultList and redraws the search view.
 */
package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DealerLists;

/**
 * Searches the dealers by a part of their name or address (argument) into the search list.
 */
class SearchTask extends AsyncTask<String, Void, DealerLists> {

	private final DealerLandroverActivity activity;

	SearchTask(DealerLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DealerLists doInBackground(String... params) {
		return ServerRequest.post("dealers", DealerLists.class, "keyword", params[0]);
	}

	@Override
	protected void onPostExecute(DealerLists result) {
		// A failed answer leaves the earlier results in place and shows no message.
		if (result == null || !result.isStatus() || result.getDealerMessages() == null) {
			return;
		}
		// Unlike the other load tasks, these results are not saved to the local database.
		DealerLandroverActivity.searchResultList.clear();
		DealerLandroverActivity.searchResultList.addAll(result.getDealerMessages());
		activity.refreshSearchView();
	}
}
