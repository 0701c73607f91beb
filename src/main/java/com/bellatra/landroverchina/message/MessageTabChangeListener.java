/*
 * Passes a tab change on to MessageActivity.
 */
package com.bellatra.landroverchina.message;

import com.bellatra.landroverchina.view.SegmentButton;

/**
 * The message tabs: brand activities, my activities, reminders.
 */
class MessageTabChangeListener implements SegmentButton.OnCheckedChangeListener {

	private final MessageActivity activity;

	MessageTabChangeListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(SegmentButton button, int index) {
		// The index is stored before switchTab runs, so anything reading tabIndex during the
		// switch already sees the new tab.
		activity.tabIndex = index;
		activity.switchTab(index);
	}
}
