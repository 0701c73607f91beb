/*
 * Reuses MessageAdapter's rows but has list() return the reminder page's alertMessages field, read
 * at each call rather than held.
 */
package com.bellatra.landroverchina.message;

import android.content.Context;

import com.bellatra.landroverchina.adapter.MessageAdapter;
import com.bellatra.landroverchina.entity.AlertMessageInfo;

import java.util.List;

/**
 * The reminders of the reminder page (AlertActivity.alertMessages): the rows of MessageAdapter.
 */
class AlertAdapter extends MessageAdapter {

	private final AlertActivity activity;

	AlertAdapter(Context context, AlertActivity activity) {
		super(context, null);
		this.activity = activity;
	}

	@Override
	protected List<AlertMessageInfo> list() {
		return activity.alertMessages;
	}
}
