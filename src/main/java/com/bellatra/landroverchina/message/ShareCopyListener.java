/*
 * Copies a share text fixed at construction to the system clipboard when tapped and confirms with
 * a short toast.
 */
package com.bellatra.landroverchina.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The share board's "copy" entry: the share text goes to the clipboard.
 */
class ShareCopyListener implements View.OnClickListener {

	private final ActivityInfoActivity activity;
	private final String text;

	ShareCopyListener(ActivityInfoActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is plain text labelled "share" and replaces whatever clip was there before.
		clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
		Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
	}
}
