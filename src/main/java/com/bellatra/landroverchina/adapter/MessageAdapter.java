package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.AlertMessageInfo;

import java.util.List;

/**
 * The reminders: icon and title, unread ones (resid 0) in bold. The screen swaps the list in
 * through alerts.
 */
public class MessageAdapter extends BaseAdapter {

    public List<AlertMessageInfo> alerts;
    private final Context context;

    public MessageAdapter(Context context, List<AlertMessageInfo> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @Override
    public int getCount() {
        return alerts == null ? 0 : alerts.size();
    }

    @Override
    public Object getItem(int position) {
        return alerts.get(position);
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
        AlertMessageInfo alert = alerts.get(position);
        TextView text = (TextView) convertView;
        text.setText(alert.getTitle());
        text.setTypeface(null, alert.getResid() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        text.setCompoundDrawablesWithIntrinsicBounds(alert.getImags(), 0, 0, 0);
        return convertView;
    }
}
