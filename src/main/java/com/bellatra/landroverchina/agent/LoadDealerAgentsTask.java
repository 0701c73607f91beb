/*
 * Loads one dealer's advisers on the adviser-selection screen. The request runs in the background.
 * On the UI thread the result is then stored on SelectAgentActivity, each adviser gets a boolean
 * copy of its isYourAgent flag, AgentSelectAdapter and a tap handler are installed, and
 * isInitialized is set last.
 */
package com.bellatra.landroverchina.agent;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.AgentListForDealer;
import com.bellatra.landroverchina.entity.ListDealerAgent;

/**
 * Loads the dealer's advisers (argument: the dealer id), the user's own one ticked; tapping one
 * asks to make it the user's adviser.
 */
class LoadDealerAgentsTask extends AsyncTask<Integer, Void, ListDealerAgent> {

	private final SelectAgentActivity activity;

	LoadDealerAgentsTask(SelectAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ListDealerAgent doInBackground(Integer... params) {
		// params[0] is the dealer id, and a null result stands for a failed request.
		return ServerRequest.post("dealers/agents", ListDealerAgent.class, "dealerId", String.valueOf(params[0]));
	}

	@Override
	protected void onPostExecute(ListDealerAgent result) {
		if (result == null || !result.isStatus() || result.getUserAgentList() == null) {
			// A null result shows the fixed network-failure text, any other failure the server's
			// message. In both cases the previous list, adapter and isInitialized stay as they
			// were.
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.agentList = result.getUserAgentList();
		for (AgentListForDealer agent : activity.agentList) {
			// Only the exact string "1" marks the user's adviser. Null or any other value becomes
			// false.
			agent.setIsYourAgentBool("1".equals(agent.getIsYourAgent()));
		}
		activity.adapter = new AgentSelectAdapter(activity);
		activity.agentListView.setAdapter(activity.adapter);
		activity.agentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.showConfirmDialog(activity.agentList.get(position).getFullName(), position);
			}
		});
		// This is set only after a successful load, once the list and adapter are in place.
		activity.isInitialized = true;
	}
}
