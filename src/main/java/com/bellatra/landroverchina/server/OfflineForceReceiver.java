package com.bellatra.landroverchina.server;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * Shows a login-elsewhere alert directly from the receiver context. TYPE_SYSTEM_ALERT lets it
 * appear without an activity window.
 */
public class OfflineForceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("警告");
		builder.setMessage("你的账号在另一个设备登陆，请重新登陆!");
		// Not cancelable, so the user must press the button.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new OfflineForceListener(this, context));
		AlertDialog dialog = builder.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

}
