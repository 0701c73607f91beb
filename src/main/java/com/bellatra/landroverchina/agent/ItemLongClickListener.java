package com.bellatra.landroverchina.agent;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on an adviser asks whether to remove the adviser.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MyServeAgentActivity activity;

	ItemLongClickListener(MyServeAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.deleteAgent(position);
		return true;
	}
}
