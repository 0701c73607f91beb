package com.bellatra.landroverchina.project;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * The signed-in start: once the crash reports carry the user, the server confirms the saved
 * session and sends the profile, which is kept with whether a newer version is to be offered
 * (needUpdate 1: update type 2, the home screen's version check), and the home screen opens. A
 * session the server refuses is dropped, so the home screen sends the user to login; with no
 * answer the saved profile is used.
 */
class CrashInitTask extends AsyncTask<String, Void, StartLoginResult> {

	private final ActivityProject activity;

	CrashInitTask(ActivityProject activity) {
		this.activity = activity;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		return ServerRequest.post("start", StartLoginResult.class, "version", activity.appInfo.getVersionName());
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		if (result != null && result.isStatus()) {
			ProjectConfig.updateType = result.getNeedUpdate() == 1 ? 2 : 0;
			ProjectConfig.saveUserInfo(activity, result);
		} else if (result != null) {
			activity.dataHelper.clearUserData();
		}
		activity.gotoMain();
	}
}
