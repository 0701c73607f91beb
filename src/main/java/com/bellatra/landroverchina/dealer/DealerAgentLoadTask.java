/*
 * Posts the dealer id to "dealers/agents" off the main thread, then puts the returned advisers on
 * the detail page and redraws its list.
 */
package com.bellatra.landroverchina.dealer;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ListDealerAgent;

/**
 * Loads the dealer's advisers (argument: the dealer id) into the detail page's list.
 */
class DealerAgentLoadTask extends AsyncTask<Integer, Void, ListDealerAgent> {

	private final DealerMesssageActivity activity;

	DealerAgentLoadTask(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ListDealerAgent doInBackground(Integer... params) {
		// The Integer argument is turned into a string for the request parameter.
		return ServerRequest.post("dealers/agents", ListDealerAgent.class, "dealerId", String.valueOf(params[0]));
	}

	@Override
	protected void onPostExecute(ListDealerAgent result) {
		// On failure or a null list nothing changes and no message is shown.
		if (result != null && result.isStatus() && result.getUserAgentList() != null) {
			// The activity's agentList reference is replaced, and AgentListAdapter.list() returns
			// that field, so the redraw shows the new advisers.
			activity.agentList = result.getUserAgentList();
			activity.refreshAgentList();
		}
	}
}
