package com.bellatra.landroverchina.agent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.AgentListForDealer;

/**
 * A dealer's advisers to choose from; the chosen one (isYourAgentBool) is ticked.
 */
class AgentSelectAdapter extends BaseAdapter {

	private final SelectAgentActivity activity;

	AgentSelectAdapter(SelectAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.agentList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.agentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		AgentListForDealer agent = activity.agentList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(Boolean.TRUE.equals(agent.getIsYourAgentBool())
				? agent.getFullName() + "  ✓" : agent.getFullName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(agent.getJobTitle() + "  " + agent.getPhone());
		return convertView;
	}
}
