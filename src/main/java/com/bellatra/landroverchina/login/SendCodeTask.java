package com.bellatra.landroverchina.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.RegistLoginResult;

/**
 * Asks the server to text a verification code to the phone number; once sent, the code page
 * opens. Argument: the phone number.
 */
class SendCodeTask extends AsyncTask<String, Void, RegistLoginResult> {

	private final ActivityLoginRegistration activity;
	private String phone;

	SendCodeTask(ActivityLoginRegistration activity) {
		this.activity = activity;
	}

	@Override
	protected RegistLoginResult doInBackground(String... params) {
		phone = params[0];
		return ServerRequest.post("sms/send", RegistLoginResult.class, "mobile", phone);
	}

	@Override
	protected void onPostExecute(RegistLoginResult result) {
		ProgressDialogs.dismiss();
		if (result == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
		} else if (!result.isStatus()) {
			Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
		} else {
			activity.phone = phone;
			activity.goToVerification(phone);
		}
	}
}
