/*
 * Posts the page's phone number to sms/send in the background and reports the outcome in a short
 * toast: a network failure, a sent code, or the server's own error message.
 */
package com.bellatra.landroverchina.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.RegistLoginResult;

/**
 * Texts a new code to the page's phone number.
 */
class ResendCodeTask extends AsyncTask<String, Void, RegistLoginResult> {

	private final ActivityLoginVerification activity;

	ResendCodeTask(ActivityLoginVerification activity) {
		this.activity = activity;
	}

	@Override
	protected RegistLoginResult doInBackground(String... params) {
		// Reads activity.phone when the task runs, so the number must be set on the page before
		// execute.
		return ServerRequest.post("sms/send", RegistLoginResult.class, "mobile", activity.phone);
	}

	@Override
	protected void onPostExecute(RegistLoginResult result) {
		if (result == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		} else if (result.isStatus()) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
