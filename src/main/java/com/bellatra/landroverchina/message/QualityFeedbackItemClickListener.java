/*
 * Feeds the shared feedback click handling from a QualityActivity: each accessor returns the
 * page's reminder id, feedback list and popup as they are at the moment of the call, so values the
 * page replaces later are still seen.
 */
package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.widget.PopupWindow;

import com.bellatra.landroverchina.entity.Feedback;

import java.util.List;

/**
 * FeedbackItemClickListener for the warranty reminder.
 */
class QualityFeedbackItemClickListener extends FeedbackItemClickListener {

	private final QualityActivity page;

	QualityFeedbackItemClickListener(QualityActivity activity) {
		super((Activity) activity);
		this.page = activity;
	}

	@Override
	int remindId() {
		return page.remindId;
	}

	@Override
	List<Feedback> feedbacks() {
		return page.feedbacks;
	}

	@Override
	PopupWindow popupWindow() {
		return page.popupWindow;
	}
}
