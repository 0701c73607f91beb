package com.bellatra.landroverchina.server;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

/**
 * Shows a login-elsewhere alert directly from the receiver context. A system overlay window type
 * lets it appear without an activity window.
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
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			// Overlay permission not granted: the alert cannot be shown, so its button's action
			// (sign out and open login) runs at once.
			new OfflineForceListener(this, context).onClick(dialog, AlertDialog.BUTTON_POSITIVE);
		}
	}

}
