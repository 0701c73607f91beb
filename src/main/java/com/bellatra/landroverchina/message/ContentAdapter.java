package com.bellatra.landroverchina.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The news item's text under its picture: the content and when it was published.
 */
class ContentAdapter extends BaseAdapter {

	private final Context context;
	private final ContentDetailActivity activity;

	ContentAdapter(Context context, ContentDetailActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return activity.content;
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
		((TextView) convertView.findViewById(android.R.id.text1)).setText(activity.content);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(activity.formatTime(activity.pubTime));
		return convertView;
	}
}
