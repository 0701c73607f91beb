/*
 * Shows one line per feedback choice through ListRowAdapter, using simple_list_item_1, whose root
 * view is the TextView itself, so bind can cast the row directly.
 */
package com.bellatra.landroverchina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.Feedback;

import java.util.List;

/**
 * The choices of a feedback popup, one line each.
 */
public class FeedbackAdapter extends ListRowAdapter<Feedback> {

    /**
     * The same list object the caller passed; edits to it show after notifyDataSetChanged.
     */
    private final List<Feedback> feedbacks;

    public FeedbackAdapter(List<Feedback> feedbacks, Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.feedbacks = feedbacks;
    }

    @Override
    protected List<Feedback> list() {
        return feedbacks;
    }

    @Override
    protected void bind(View row, Feedback feedback) {
        ((TextView) row).setText(feedback.getExperienceVaule());
    }
}
