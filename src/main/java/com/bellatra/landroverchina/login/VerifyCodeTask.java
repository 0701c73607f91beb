package com.bellatra.landroverchina.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.SendCheckLoginResult;
import com.bellatra.landroverchina.project.config.ProjectConfig;

/**
 * Signs in with the texted code: the server answers the user's id (jid) and token, which are kept
 * with the phone number as the signed-in user (ProjectConfig.saveUserInfo) before the profile page
 * opens. A wrong code keeps the page. Arguments: phone, code.
 */
class VerifyCodeTask extends AsyncTask<String, Void, SendCheckLoginResult> {

	private final ActivityLoginVerification activity;
	private String phone;

	VerifyCodeTask(ActivityLoginVerification activity) {
		this.activity = activity;
	}

	@Override
	protected SendCheckLoginResult doInBackground(String... params) {
		phone = params[0];
		return ServerRequest.post("login", SendCheckLoginResult.class, "mobile", phone, "code", params[1]);
	}

	@Override
	protected void onPostExecute(SendCheckLoginResult result) {
		ProgressDialogs.dismiss();
		if (result == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		} else if (!result.isStatus() || result.getCheckStatus() != 1) {
			Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
		} else {
			// a new sign-in: the profile of whoever signed in before is not this user's
			ProjectConfig.userName = "";
			ProjectConfig.nickname = "";
			ProjectConfig.gender = "";
			ProjectConfig.signature = "";
			ProjectConfig.localPicPath = null;
			ProjectConfig.userId = result.getJid();
			ProjectConfig.userToken = result.getToken();
			ProjectConfig.token = result.getToken();
			ProjectConfig.userAccount = phone;
			ProjectConfig.mobile = phone;
			ProjectConfig.avatarUrl = result.getPicPath();
			ProjectConfig.avatarPath = result.getPicPath();
			ProjectConfig.saveUserInfo(activity, null);
			activity.goToEditUser();
		}
	}
}
