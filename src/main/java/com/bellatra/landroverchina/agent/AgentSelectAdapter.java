/*
 * Shows the agentList held by SelectAgentActivity, which ConfirmAgentListener rewrites before
 * calling notifyDataSetChanged.
 */
package com.bellatra.landroverchina.agent;

import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.AgentListForDealer;

import java.util.List;

/**
 * A dealer's advisers to choose from; the chosen one (isYourAgentBool) is ticked.
 */
class AgentSelectAdapter extends ListRowAdapter<AgentListForDealer> {

	private final SelectAgentActivity activity;

	AgentSelectAdapter(SelectAgentActivity activity) {
		super(activity, android.R.layout.simple_list_item_2);
		this.activity = activity;
	}

	@Override
	protected List<AgentListForDealer> list() {
		return activity.agentList;
	}

	@Override
	protected void bind(View row, AgentListForDealer agent) {
		// Boolean.TRUE.equals treats a null flag as not chosen instead of throwing on unboxing. A
		// chosen adviser shows a tick after the name, as in "Name  ✓".
		setTexts(row, Boolean.TRUE.equals(agent.getIsYourAgentBool()) ? agent.getFullName() + "  ✓" : agent.getFullName(),
				agent.getJobTitle() + "  " + agent.getPhone());
	}
}
