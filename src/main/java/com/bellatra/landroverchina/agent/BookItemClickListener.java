/*
 * Handles a tap in the adviser list. It takes the adviser at the tapped position from the static
 * agentList and returns the adviser's id, name and dealer to the caller under result code 6.
 */
package com.bellatra.landroverchina.agent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellatra.landroverchina.entity.MyAgentList;

/**
 * Choosing an adviser for the booking: the booking gets the adviser (result 6).
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {

	private final BookServerAgentActivity activity;

	BookItemClickListener(BookServerAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position must index agentList, the same list AgentAdapter shows; otherwise the wrong
		// adviser is returned.
		MyAgentList agent = BookServerAgentActivity.agentList.get(position);
		Intent data = new Intent();
		data.putExtra("agentId", agent.getAgentId());
		data.putExtra("agentName", agent.getFullName());
		data.putExtra("dealerName", agent.getDealerName());
		activity.setResult(6, data);
		activity.finish();
	}
}
