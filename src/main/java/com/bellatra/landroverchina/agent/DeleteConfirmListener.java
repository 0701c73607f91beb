package com.bellatra.landroverchina.agent;

import android.content.DialogInterface;

/**
 * Confirmed removal: the server drops the adviser and the list is loaded again.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final MyServeAgentActivity activity;
	private final int agentId;

	DeleteConfirmListener(MyServeAgentActivity activity, int agentId, int agentIndex) {
		this.activity = activity;
		this.agentId = agentId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new RefreshAgentsTask(activity).execute(String.valueOf(agentId));
	}
}
