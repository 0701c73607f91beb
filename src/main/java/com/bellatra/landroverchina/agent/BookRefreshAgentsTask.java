/*
 * Posts to the agents endpoint on a worker thread and stores a good reply in the local database.
 * It then rebuilds the shown list from the dealer's advisers and ends the pull-down refresh.
 */
package com.bellatra.landroverchina.agent;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.UserAgentList;

/**
 * Loads the user's advisers from the server into the local database; the list shows those of the
 * booking's dealer.
 */
class BookRefreshAgentsTask extends AsyncTask<String, Void, UserAgentList> {

	private final BookServerAgentActivity activity;

	BookRefreshAgentsTask(BookServerAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserAgentList doInBackground(String... params) {
		return ServerRequest.post("agents", UserAgentList.class);
	}

	@Override
	protected void onPostExecute(UserAgentList result) {
		if (result != null && result.isStatus() && result.getUserAgentList() != null) {
			activity.dbHelper.saveAgents(result.getUserAgentList());
		}
		// These steps run even when the request failed, so the list is always rebuilt from
		// dealerAgentList and the refresh indicator is always stopped.
		activity.loadDealerAgents();
		// agentList is cleared and refilled in place rather than replaced, because AgentAdapter
		// and BookItemClickListener read that same static list.
		BookServerAgentActivity.agentList.clear();
		BookServerAgentActivity.agentList.addAll(BookServerAgentActivity.dealerAgentList);
		activity.updateView();
		activity.listView.onPullDownRefreshComplete();
	}
}
