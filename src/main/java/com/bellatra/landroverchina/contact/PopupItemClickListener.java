/*
 * Shows the experience value of the tapped feedback kind in dealerSelectText and closes the popup.
 * The position indexes feedbackList directly, so the popup's rows must follow that list's order.
 */
package com.bellatra.landroverchina.contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing the kind of feedback in the popup.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

	private final ContactLandroverActivity activity;

	PopupItemClickListener(ContactLandroverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dealerSelectText.setText(activity.feedbackList.get(position).getExperienceVaule());
		activity.popupWindow.dismiss();
	}
}
