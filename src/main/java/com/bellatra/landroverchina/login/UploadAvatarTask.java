/*
 * Uploads the given avatar file to user/avatar off the main thread. On success, the returned
 * picture path goes into the page's loginResult, which is then saved as the login result before
 * the home screen opens.
 */
package com.bellatra.landroverchina.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.io.File;

/**
 * Uploads the picked avatar; its address is kept with the profile and the home screen opens.
 */
class UploadAvatarTask extends AsyncTask<String, Void, StartLoginResult> {

	private final ActivityLoginEditUser activity;
	private final File file;

	UploadAvatarTask(ActivityLoginEditUser activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		return ServerRequest.upload("user/avatar", file, StartLoginResult.class);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		// A null result shows a fixed upload-failed toast and a refused upload shows the server's
		// message; in both cases the page stays open.
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "头像上传失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loginResult.setPicPath(result.getPicPath());
		ProjectConfig.saveLoginResult(activity.getApplicationContext(), activity.loginResult);
		activity.goToMain();
	}
}
