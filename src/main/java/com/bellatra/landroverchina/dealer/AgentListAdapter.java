/*
 * Rows show each adviser's name over job title and phone. The user's own adviser gets a suffix and
 * no tap action. Tapping any other adviser hands its name and id to the activity's
 * showAssignAdvisorDialog.
 */
package com.bellatra.landroverchina.dealer;

import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.AgentListForDealer;

import java.util.List;

/**
 * The dealer's advisers (DealerMesssageActivity.agentList), the user's own marked; tapping another
 * asks to make it the user's adviser.
 */
class AgentListAdapter extends ListRowAdapter<AgentListForDealer> {

	private final DealerMesssageActivity activity;

	AgentListAdapter(DealerMesssageActivity activity) {
		super(activity, android.R.layout.simple_list_item_2);
		this.activity = activity;
	}

	@Override
	protected List<AgentListForDealer> list() {
		return activity.agentList;
	}

	@Override
	protected void bind(View row, final AgentListForDealer agent) {
		// Only an isYourAgent of exactly "1" counts as the user's own, and a null value does not.
		boolean mine = "1".equals(agent.getIsYourAgent());
		setTexts(row, mine ? agent.getFullName() + "  (我的服务顾问)" : agent.getFullName(), agent.getJobTitle() + "  " + agent.getPhone());
		// Passing null rather than skipping the call removes any click listener the row got in an
		// earlier binding.
		row.setOnClickListener(mine ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showAssignAdvisorDialog(agent.getFullName(), agent.getAgentId());
			}
		});
	}
}
