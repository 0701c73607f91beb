/*
 * Binds each activity of the list it was given to a two-line platform row through ListRowAdapter:
 * title above subtitle.
 */
package com.bellatra.landroverchina.message;

import android.content.Context;
import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.ActivityInfo;

import java.util.List;

/**
 * Activities: title (a dot while not opened) and subtitle.
 */
class ActivityListAdapter extends ListRowAdapter<ActivityInfo> {

	private final List<ActivityInfo> activities;

	ActivityListAdapter(Context context, MessageActivity activity, List<ActivityInfo> activities) {
		super(context, android.R.layout.simple_list_item_2);
		this.activities = activities;
	}

	@Override
	protected List<ActivityInfo> list() {
		return activities;
	}

	@Override
	protected void bind(View row, ActivityInfo info) {
		// Only an isOpen of exactly "0" adds the dot; any other value, null included, shows the
		// plain title.
		setTexts(row, "0".equals(info.getIsOpen()) ? "● " + info.getTitle() : info.getTitle(), info.getSubtitle());
	}
}
