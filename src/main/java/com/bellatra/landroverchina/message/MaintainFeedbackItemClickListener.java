/*
 * Keeps the parent's click handling but overrides its three accessors, so remind id, choices and
 * popup come from the maintenance page.
 */
package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.widget.PopupWindow;

import com.bellatra.landroverchina.entity.Feedback;

import java.util.List;

/**
 * FeedbackItemClickListener for the maintenance reminder.
 */
class MaintainFeedbackItemClickListener extends FeedbackItemClickListener {

	private final MaintainActivity page;

	MaintainFeedbackItemClickListener(MaintainActivity activity) {
		// The cast selects the parent constructor that takes a plain Activity.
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
