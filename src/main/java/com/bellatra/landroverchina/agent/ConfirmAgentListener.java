/*
 * Dialog confirm handler for choosing an adviser. It flags the adviser at agentIndex and unflags
 * all the others, redraws the list, then starts SelectAgentTask with the activity's dealerId.
 */
package com.bellatra.landroverchina.agent;

import android.content.DialogInterface;

import com.bellatra.landroverchina.entity.AgentListForDealer;

/**
 * Confirmed: the adviser becomes the chosen one and is sent to the server.
 */
class ConfirmAgentListener implements DialogInterface.OnClickListener {

	private final SelectAgentActivity activity;
	private final int agentIndex;

	ConfirmAgentListener(SelectAgentActivity activity, int agentIndex) {
		this.activity = activity;
		this.agentIndex = agentIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// At most one adviser stays flagged; an agentIndex outside the list clears them all.
		for (int i = 0; i < activity.agentList.size(); i++) {
			AgentListForDealer agent = activity.agentList.get(i);
			agent.setIsYourAgentBool(i == agentIndex);
		}
		activity.adapter.notifyDataSetChanged();
		new SelectAgentTask(activity).execute(activity.dealerId);
	}
}
