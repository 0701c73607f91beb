/*
 * Renders reminders through ListRowAdapter. alerts is public and list() reads it on every call, so
 * the screen can assign a new list and then call notifyDataSetChanged.
 */
package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.AlertMessageInfo;

import java.util.List;

/**
 * The reminders: icon and title, unread ones (resid 0) in bold. The screen swaps the list in
 * through alerts.
 */
public class MessageAdapter extends ListRowAdapter<AlertMessageInfo> {

    public List<AlertMessageInfo> alerts;

    public MessageAdapter(Context context, List<AlertMessageInfo> alerts) {
        super(context, android.R.layout.simple_list_item_1);
        this.alerts = alerts;
    }

    @Override
    protected List<AlertMessageInfo> list() {
        return alerts;
    }

    @Override
    protected void bind(View row, AlertMessageInfo alert) {
        TextView text = (TextView) row;
        text.setText(alert.getTitle());
        // The typeface is set on every bind because recycled rows keep their last style. resid 0
        // gives bold; any other value gives normal.
        text.setTypeface(null, alert.getResid() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        // getImags is used as a drawable resource id on the left; 0 removes the icon.
        text.setCompoundDrawablesWithIntrinsicBounds(alert.getImags(), 0, 0, 0);
    }
}
