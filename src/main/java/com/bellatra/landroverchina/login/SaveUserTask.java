package com.bellatra.landroverchina.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.StartLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Saves the name, gender ("m"/"f") and nickname on the server, then the avatar is uploaded (or the
 * profile kept and the home screen opened). Arguments: name, gender, nickname.
 */
class SaveUserTask extends AsyncTask<String, Void, StartLoginResult> {

	private final ActivityLoginEditUser activity;
	private String nickname;

	SaveUserTask(ActivityLoginEditUser activity) {
		this.activity = activity;
	}

	@Override
	protected StartLoginResult doInBackground(String... params) {
		nickname = params[2];
		return ServerRequest.post("user/save", StartLoginResult.class, "fullName", params[0], "gender", params[1],
				"nickname", params[2]);
	}

	@Override
	protected void onPostExecute(StartLoginResult result) {
		ProgressDialogs.dismiss();
		if (result == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		} else if (!result.isStatus()) {
			Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
		} else {
			activity.loginResult.setFullName(result.getFullName());
			activity.loginResult.setGender(result.getGender());
			ProjectConfig.nickname = nickname;
			activity.uploadHead();
		}
	}
}
