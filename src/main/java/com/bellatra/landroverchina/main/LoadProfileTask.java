/*
 * Posts to user/info in the background. A successful answer is stored through
 * ProjectConfig.saveUserInfo, and the avatar is redisplayed when ProjectConfig.avatarPath then
 * differs from the one shown.
 */
package com.bellatra.landroverchina.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Refreshes the signed-in user's profile from the server (argument: the server address) and
 * shows a changed avatar.
 */
class LoadProfileTask extends AsyncTask<String, Void, StartLoginResult> {

	private final ActivityMain activity;

	LoadProfileTask(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		return ServerRequest.post("user/info", StartLoginResult.class);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		if (result == null || !result.isStatus()) {
			return;
		}
		ProjectConfig.saveUserInfo(activity, result);
		// An empty path or one equal to activity.avatarUrl is skipped, so the image is fetched
		// only on a change.
		if (!TextUtils.isEmpty(ProjectConfig.avatarPath) && !ProjectConfig.avatarPath.equals(activity.avatarUrl)) {
			activity.avatarUrl = ProjectConfig.avatarPath;
			activity.avatarLoader.displayImage(activity.avatarUrl, activity.avatarImage);
		}
	}
}
