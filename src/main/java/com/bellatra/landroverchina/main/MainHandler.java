package com.bellatra.landroverchina.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bellatra.landroverchina.server.OfflineForceReceiver;
import com.bellatra.landroverchina.util.PrefsUtils;

/**
 * The home screen's messages; what 3: the push receiver has added a line to its log. When that
 * push signed the user out (type 4, signed in on another device), the signed-in-elsewhere alert
 * is sent for.
 */
class MainHandler extends Handler {

	private final ActivityMain activity;

	MainHandler(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			Log.d("push", PrefsUtils.logText);
			if (activity.dataHelper.getSession() == null) {
				activity.sendBroadcast(new Intent(activity, OfflineForceReceiver.class));
			}
		}
	}
}
