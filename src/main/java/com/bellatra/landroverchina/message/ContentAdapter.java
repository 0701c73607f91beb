/*
 * Shows the news detail's text as one two-line row: the content above its formatted publish time,
 * both read from the detail activity.
 */
package com.bellatra.landroverchina.message;

import android.content.Context;
import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The news item's text under its picture: the content and when it was published.
 */
class ContentAdapter extends ListRowAdapter<String> {

	private final ContentDetailActivity activity;

	ContentAdapter(Context context, ContentDetailActivity activity) {
		super(context, android.R.layout.simple_list_item_2);
		this.activity = activity;
	}

	@Override
	protected List<String> list() {
		// A new one-item list at each call, so the row follows the activity's current content
		// field.
		return Collections.singletonList(activity.content);
	}

	@Override
	protected void bind(View row, String content) {
		setTexts(row, content, activity.formatTime(activity.pubTime));
	}
}
