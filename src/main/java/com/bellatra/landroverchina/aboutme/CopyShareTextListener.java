/*
 * Reads the static AboutmeActivity.currentUser, which LoadUserInfoTask replaces after a successful
 * load. The copied text is therefore whichever share message was loaded last.
 */
package com.bellatra.landroverchina.aboutme;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The share board's "copy" entry: the app's share text and download link go to the clipboard.
 */
class CopyShareTextListener implements View.OnClickListener {

	private final AboutmeActivity activity;

	CopyShareTextListener(AboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Content and download link are joined by a single space.
		String text = AboutmeActivity.currentUser.getContent() + " " + AboutmeActivity.currentUser.getAndroidDownload();
		// The "share" label only describes the clip; it is not part of the pasted text.
		clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
		Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
	}
}
