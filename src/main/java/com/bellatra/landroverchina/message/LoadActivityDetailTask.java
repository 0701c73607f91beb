/*
 * Posts the open mark in the background; on a successful reply it copies the server's opened and
 * collected flags into the shown activity and sets the collect button's label to match.
 */
package com.bellatra.landroverchina.message;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ActivityInfo;

/**
 * Tells the server the activity was opened and takes its current collected state. Arguments:
 * activity id, "1" (opened).
 */
class LoadActivityDetailTask extends AsyncTask<String, Void, ActivityInfo> {

	private final ActivityInfoActivity activity;

	LoadActivityDetailTask(ActivityInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActivityInfo doInBackground(String... params) {
		return ServerRequest.post("activities/read", ActivityInfo.class, "activityId", params[0], "isOpen", params[1]);
	}

	@Override
	protected void onPostExecute(ActivityInfo result) {
		// A null or failed reply leaves the local flags and the label as they were.
		if (result == null || !result.isStatus()) {
			return;
		}
		activity.activityInfo.setIsOpen(result.getIsOpen());
		activity.activityInfo.setIsCollect(result.getIsCollect());
		// Only "1" shows the uncollect label.
		activity.collectButton.setText("1".equals(result.getIsCollect()) ? "取消收藏" : "收藏");
	}
}
