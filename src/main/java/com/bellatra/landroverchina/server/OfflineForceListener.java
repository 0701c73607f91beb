/*
 * Handles the confirm button of the signed-out alert in four steps: dismiss it, clear the stored
 * user data through the application's data helper, finish every screen ActivityTracker holds, then
 * start the login screen.
 */
package com.bellatra.landroverchina.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellatra.landroverchina.application.ApplicationProject;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.util.ActivityTracker;

/**
 * "OK" on the signed-in-elsewhere alert: this device's session ends, every screen closes and the
 * login screen opens.
 */
class OfflineForceListener implements DialogInterface.OnClickListener {

	private final Context context;

	OfflineForceListener(BroadcastReceiver receiver, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		((ApplicationProject) context.getApplicationContext()).getDataHelper().clearUserData();
		ActivityTracker.finishAll();
		Intent intent = new Intent(context, ActivityLogin.class);
		// NEW_TASK lets a non-activity context start the screen; CLEAR_TASK empties the task so
		// back cannot return to a signed-in screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
