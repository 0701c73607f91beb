package com.bellatra.landroverchina.message;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.AlertMessageInfo;

/**
 * The reminders of the reminder page (AlertActivity.alertMessages): icon and title, unread ones in
 * bold.
 */
class AlertAdapter extends BaseAdapter {

	private final Context context;
	private final AlertActivity activity;

	AlertAdapter(Context context, AlertActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.alertMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.alertMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		AlertMessageInfo alert = activity.alertMessages.get(position);
		TextView text = (TextView) convertView;
		text.setText(alert.getTitle());
		text.setTypeface(null, alert.getResid() == 0 ? Typeface.BOLD : Typeface.NORMAL);
		text.setCompoundDrawablesWithIntrinsicBounds(alert.getImags(), 0, 0, 0);
		return convertView;
	}
}
