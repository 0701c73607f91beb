/*
 * Handles a tap on a reminder row on either the reminder page or the message page: it records the
 * row, marks the reminder read locally, then opens the page for its type with the row position and
 * id, waiting under the request code the constructor fixed.
 */
package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.AlertMessageInfo;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

/**
 * Opens the tapped reminder's page by its type (1 maintenance, 2 warranty, 3 renewal, 4 extra
 * repair, 5 questionnaire) and marks it read; the reminder page waits on request 12, the message
 * page on 7.
 */
class AlertItemClickListener implements AdapterView.OnItemClickListener {

	private final BaseActivity activity;
	private final int requestCode;

	AlertItemClickListener(AlertActivity activity) {
		this.activity = activity;
		this.requestCode = 12;
	}

	AlertItemClickListener(MessageActivity activity) {
		this.activity = activity;
		this.requestCode = 7;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertMessageInfo alert = (AlertMessageInfo) parent.getItemAtPosition(position);
		// Set on AlertActivity's static setter whichever page the tap came from.
		AlertActivity.setSelectedIndex(position);
		// Writes status "1" (read) with the reminder's icon and type before the page opens.
		activity.dataHelper.updateStatus(alert.getImags(), String.valueOf(alert.getId()), "1", alert.getRemindType());
		Bundle b = new Bundle();
		b.putInt("postion", position);
		Class<? extends Activity> page;
		if ("1".equals(alert.getRemindType())) {
			page = MaintainActivity.class;
			b.putInt("id", alert.getId());
		} else if ("2".equals(alert.getRemindType())) {
			page = QualityActivity.class;
			b.putInt("id", alert.getId());
		} else if ("3".equals(alert.getRemindType())) {
			page = RenewalActivity.class;
			b.putInt("id", alert.getId());
		} else if ("4".equals(alert.getRemindType())) {
			page = AddandRepairActivity.class;
			// Extra repair gets the id as a String, unlike types 1 to 3, so its page must read it
			// with the String getter.
			b.putString("id", String.valueOf(alert.getId()));
		} else {
			// Any type other than 1 to 4, null included, ends here and opens the questionnaire
			// with the reminder's URL.
			page = QuestionareActivity.class;
			b.putString("id", String.valueOf(alert.getId()));
			b.putString("url", alert.getRemindURL());
		}
		ActivityNavigator.openForResult(activity, page, requestCode, b);
	}
}
