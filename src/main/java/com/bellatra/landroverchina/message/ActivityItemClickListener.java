package com.bellatra.landroverchina.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

/**
 * Opens the tapped activity (a brand activity, or one of mine) for result 7: coming back says
 * which list to show again.
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageActivity activity;

	ActivityItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);
		Bundle b = new Bundle();
		b.putString("flage", "activity");
		b.putInt("isFlage", MessageActivity.viewMode);
		b.putInt("isDealer", 3);
		b.putSerializable("action", info);
		ActivityNavigator.openForResult(activity, ActivityInfoActivity.class, 7, b);
	}
}
