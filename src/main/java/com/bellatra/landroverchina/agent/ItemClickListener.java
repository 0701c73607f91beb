/*
 * Sends a tap on an adviser row to the phone's dialer, filled in with that adviser's number.
 */
package com.bellatra.landroverchina.agent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping an adviser dials the adviser's phone.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final MyServeAgentActivity activity;

	ItemClickListener(MyServeAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the static MyServeAgentActivity.agentList directly, so the list
		// view must show that same list in the same order.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyServeAgentActivity.agentList.get(position).getPhone())));
	}
}
