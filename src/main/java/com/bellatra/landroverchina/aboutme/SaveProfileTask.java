/*
 * Runs the text part of the profile save on a worker thread. On success it updates the page's
 * loginResult and hands over to the page's saveProfile. On failure it stops with a toast and
 * changes nothing.
 */
package com.bellatra.landroverchina.aboutme;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Saves the edited name, gender ("m"/"f") and signature on the server, then the page saves the
 * avatar. Arguments: name, gender, signature.
 */
class SaveProfileTask extends AsyncTask<String, Void, StartLoginResult> {

	private final EditAboutmeActivity activity;
	private String signature;

	SaveProfileTask(EditAboutmeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		// Captured here because onPostExecute only receives the server's reply, and the signature
		// is not read from that reply.
		signature = params[2];
		// At least three params are required; fewer throws ArrayIndexOutOfBoundsException on the
		// worker thread.
		return ServerRequest.post("user/save", StartLoginResult.class, "fullName", params[0], "gender", params[1],
				"signature", params[2]);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		// The toast shows the server's errMsg, or a fixed network message when nothing came back.
		// In either case saveProfile does not run.
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Name and gender are taken from the server's reply, not from what was sent.
		activity.loginResult.setFullName(result.getFullName());
		activity.loginResult.setGender(result.getGender());
		// The signature goes to the static ProjectConfig.signature rather than onto loginResult.
		ProjectConfig.signature = signature;
		activity.saveProfile();
	}
}
