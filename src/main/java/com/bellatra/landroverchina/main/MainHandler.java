package com.bellatra.landroverchina.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bellatra.landroverchina.util.PrefsUtils;

/**
 * The home screen's messages; what 3: the push receiver has added a line to its log.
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
		}
	}
}
