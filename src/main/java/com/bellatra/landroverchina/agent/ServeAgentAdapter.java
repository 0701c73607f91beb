package com.bellatra.landroverchina.agent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.MyAgentList;

/**
 * The user's advisers: name, job, dealer and phone.
 */
class ServeAgentAdapter extends BaseAdapter {

	private final MyServeAgentActivity activity;

	ServeAgentAdapter(MyServeAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return MyServeAgentActivity.agentList.size();
	}

	@Override
	public Object getItem(int position) {
		return MyServeAgentActivity.agentList.get(position);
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
		MyAgentList agent = MyServeAgentActivity.agentList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(agent.getFullName() + "  " + agent.getJobTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(agent.getDealerName() + "  " + agent.getPhone());
		return convertView;
	}
}
