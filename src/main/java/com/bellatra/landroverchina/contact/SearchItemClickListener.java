package com.bellatra.landroverchina.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * A dealer found by the search chosen (the search shares the list), for the screen that asked.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final DistributorActivity activity;

	SearchItemClickListener(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onDealerSelected(position);
	}
}
