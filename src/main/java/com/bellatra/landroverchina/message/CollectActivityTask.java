/*
 * Sends the collect or uncollect request in the background, then on the main thread updates the
 * shown activity's flag, the button label and a toast, and records the action.
 */
package com.bellatra.landroverchina.message;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ActivityInfo;

/**
 * Collects ("1") or uncollects ("0") the activity on the server; a collected one is kept on the
 * device. Arguments: activity id, "1" or "0".
 */
class CollectActivityTask extends AsyncTask<String, Void, ActivityInfo> {

	private final ActivityInfoActivity activity;

	CollectActivityTask(ActivityInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActivityInfo doInBackground(String... params) {
		return ServerRequest.post("activities/collect", ActivityInfo.class, "activityId", params[0], "collect", params[1]);
	}

	@Override
	protected void onPostExecute(ActivityInfo result) {
		if (result == null || !result.isStatus()) {
			// A null reply shows a fixed network-failure text; a false status shows the server's
			// own error message.
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.activityInfo.setIsCollect(result.getIsCollect());
		// Only "1" counts as collected; any other value, null included, shows the collect label
		// again.
		boolean collected = "1".equals(result.getIsCollect());
		activity.collectButton.setText(collected ? "取消收藏" : "收藏");
		Toast.makeText(activity, collected ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
		// Recorded only after a successful reply.
		activity.saveActivityRecord("collect");
	}
}
