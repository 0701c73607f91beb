/*
 * Sends the file given at construction to the avatar endpoint on a worker thread. On success it
 * writes the returned picture path into the page's loginResult and persists the profile with
 * ProjectConfig.saveUserInfo.
 */
package com.bellatra.landroverchina.aboutme;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.io.File;

/**
 * Uploads the picked avatar; the profile is kept with its address (the picture no longer waits
 * for upload) and the page closes with result 10.
 */
class UploadAvatarTask extends AsyncTask<String, Void, StartLoginResult> {

	private final EditAboutmeActivity activity;
	private final File file;

	UploadAvatarTask(EditAboutmeActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		return ServerRequest.upload("user/avatar", file, StartLoginResult.class);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		// On failure the page stays open with a toast, and loginResult keeps its local picture, so
		// the upload can be tried again.
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "头像上传失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loginResult.setPicPath(result.getPicPath());
		// Both the local path on loginResult and ProjectConfig.localPicPath are cleared before
		// saving, so the stored profile no longer points at the picked file.
		activity.loginResult.setPicLocal(null);
		ProjectConfig.localPicPath = null;
		ProjectConfig.saveUserInfo(activity, activity.loginResult);
		// The result code is set before finish so that the caller receives it.
		activity.setResult(10);
		activity.finish();
	}
}
