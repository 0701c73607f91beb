package com.bellatra.landroverchina.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.ActivityInfo;

import java.util.List;

/**
 * Activities: title (a dot while not opened) and subtitle.
 */
class ActivityListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ActivityInfo> activities;

	ActivityListAdapter(Context context, MessageActivity activity, List<ActivityInfo> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ActivityInfo info = activities.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("0".equals(info.getIsOpen())
				? "● " + info.getTitle() : info.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getSubtitle());
		return convertView;
	}
}
