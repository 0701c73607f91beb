package com.bellatra.landroverchina.dealer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.AgentListForDealer;

/**
 * The dealer's advisers (DealerMesssageActivity.agentList), the user's own marked; tapping another
 * asks to make it the user's adviser.
 */
class AgentListAdapter extends BaseAdapter {

	private final DealerMesssageActivity activity;

	AgentListAdapter(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.agentList == null ? 0 : activity.agentList.size();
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
		final AgentListForDealer agent = activity.agentList.get(position);
		boolean mine = "1".equals(agent.getIsYourAgent());
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mine
				? agent.getFullName() + "  (我的服务顾问)" : agent.getFullName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(agent.getJobTitle() + "  " + agent.getPhone());
		convertView.setOnClickListener(mine ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showAssignAdvisorDialog(agent.getFullName(), agent.getAgentId());
			}
		});
		return convertView;
	}
}
