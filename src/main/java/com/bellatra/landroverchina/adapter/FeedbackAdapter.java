package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.Feedback;

import java.util.List;

/**
 * The choices of a feedback popup, one line each.
 */
public class FeedbackAdapter extends BaseAdapter {

    private final List<Feedback> feedbacks;
    private final Context context;

    public FeedbackAdapter(List<Feedback> feedbacks, Context context) {
        this.feedbacks = feedbacks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return feedbacks == null ? 0 : feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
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
        ((TextView) convertView).setText(feedbacks.get(position).getExperienceVaule());
        return convertView;
    }
}
