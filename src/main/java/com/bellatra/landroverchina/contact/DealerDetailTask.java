/*
 * Posts the selected dealer's id to dealers/agents in the background. On success it closes
 * DistributorActivity with result code 5, carrying the dealer's name and id and the user's
 * adviser. With no reply or a false status it shows a toast instead and leaves the screen open.
 */
package com.bellatra.landroverchina.contact;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.AgentListForDealer;
import com.bellatra.landroverchina.entity.ListDealerAgent;

/**
 * For a booking: loads the chosen dealer's advisers and hands the dealer back (result 5) with the
 * user's adviser there, or none (agent id 0).
 */
class DealerDetailTask extends AsyncTask<String, Void, ListDealerAgent> {

	private final DistributorActivity activity;

	DealerDetailTask(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ListDealerAgent doInBackground(String... params) {
		return ServerRequest.post("dealers/agents", ListDealerAgent.class, "dealerId", String.valueOf(activity.selectedDealerId));
	}

	@Override
	protected void onPostExecute(ListDealerAgent result) {
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("dealerName", activity.dealerName);
		data.putExtra("dealerId", activity.selectedDealerId);
		// This 0 stays when the list is null or no adviser is flagged, and then no agentName is
		// put at all.
		data.putExtra("agentId", 0);
		if (result.getUserAgentList() != null) {
			for (AgentListForDealer agent : result.getUserAgentList()) {
				// Each match overwrites the extras, so if several advisers are flagged "1" the
				// last one in the list wins.
				if ("1".equals(agent.getIsYourAgent())) {
					data.putExtra("agentId", agent.getAgentId());
					data.putExtra("agentName", agent.getFullName());
				}
			}
		}
		activity.setResult(5, data);
		activity.finish();
	}
}
