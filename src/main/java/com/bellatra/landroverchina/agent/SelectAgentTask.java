/*
 * Submits the adviser chosen for a dealer. onPreExecute picks the adviser from the list's ticked
 * flags, doInBackground posts it, and onPostExecute either reports a missing choice or a failure,
 * or saves the returned advisers locally and closes the screen. The static isSelecting flag stays
 * true for the whole run.
 */
package com.bellatra.landroverchina.agent;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.AgentListForDealer;
import com.bellatra.landroverchina.entity.UserAgentList;

/**
 * Makes the chosen adviser of the dealer (argument: the dealer id) the user's; the user's advisers
 * are kept and the page closes.
 */
class SelectAgentTask extends AsyncTask<Integer, Void, UserAgentList> {

	private final SelectAgentActivity activity;
	private AgentListForDealer chosen;

	SelectAgentTask(SelectAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		SelectAgentActivity.isSelecting = true;
		if (activity.agentList != null) {
			for (AgentListForDealer agent : activity.agentList) {
				if (Boolean.TRUE.equals(agent.getIsYourAgentBool())) {
					// There is no break, so when several advisers are ticked the last one in list
					// order is sent.
					chosen = agent;
				}
			}
		}
	}

	@Override
	protected UserAgentList doInBackground(Integer... params) {
		// With nothing ticked no request is made, and onPostExecute then shows the prompt to
		// choose an adviser.
		if (chosen == null) {
			return null;
		}
		return ServerRequest.post("agents/select", UserAgentList.class, "dealerId", String.valueOf(params[0]),
				"agentId", String.valueOf(chosen.getAgentId()));
	}

	@Override
	protected void onPostExecute(UserAgentList result) {
		// The flag is cleared before any branch, so every outcome, failures included, ends the
		// selecting state.
		SelectAgentActivity.isSelecting = false;
		if (chosen == null) {
			Toast.makeText(activity, "请选择服务顾问", Toast.LENGTH_SHORT).show();
		} else if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
		} else {
			activity.dbHelper.saveAgents(result.getUserAgentList());
			activity.finish();
		}
	}
}
