/*
 * Reads the static BookServerAgentActivity.agentList on every call, so BookRefreshAgentsTask can
 * refill that list in place and the rows follow once the adapter is notified.
 */
package com.bellatra.landroverchina.agent;

import android.content.Context;
import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.MyAgentList;

import java.util.List;

/**
 * The user's advisers at the booking's dealer: name, job, dealer and phone.
 */
class AgentAdapter extends ListRowAdapter<MyAgentList> {

	AgentAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	protected List<MyAgentList> list() {
		return BookServerAgentActivity.agentList;
	}

	@Override
	protected void bind(View row, MyAgentList agent) {
		// Each line joins two fields with two spaces; a null field prints as the text null.
		setTexts(row, agent.getFullName() + "  " + agent.getJobTitle(), agent.getDealerName() + "  " + agent.getPhone());
	}
}
