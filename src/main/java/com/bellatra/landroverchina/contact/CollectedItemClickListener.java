/*
 * Hands the tapped row's position in the collected dealers list to
 * DistributorActivity.selectDealer, which carries out the choice.
 */
package com.bellatra.landroverchina.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * A collected dealer chosen, for the screen that asked.
 */
class CollectedItemClickListener implements AdapterView.OnItemClickListener {

	private final DistributorActivity activity;

	CollectedItemClickListener(DistributorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectDealer(position);
	}
}
