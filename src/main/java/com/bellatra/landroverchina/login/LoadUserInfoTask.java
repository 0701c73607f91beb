package com.bellatra.landroverchina.login;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Loads the profile the server has for the signed-in user (a returning user's name, gender and
 * avatar) into the result the page saves. Arguments: page, size.
 */
class LoadUserInfoTask extends AsyncTask<String, Void, StartLoginResult> {

	private final ActivityLoginEditUser activity;

	LoadUserInfoTask(ActivityLoginEditUser activity) {
		this.activity = activity;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		return ServerRequest.post("user/info", StartLoginResult.class);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		if (result != null && result.isStatus()) {
			activity.loginResult.setPicPath(result.getPicPath());
			activity.loginResult.setWeChat(result.getWeChat());
			ProjectConfig.saveUserInfo(activity, result);
		}
	}
}
