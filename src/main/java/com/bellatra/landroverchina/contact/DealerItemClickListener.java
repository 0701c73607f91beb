package com.bellatra.landroverchina.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * A dealer of the list chosen, for the screen that asked.
 */
class DealerItemClickListener implements AdapterView.OnItemClickListener {

	private final DistributorActivity activity;

	DealerItemClickListener(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onDealerSelected(position);
	}
}
