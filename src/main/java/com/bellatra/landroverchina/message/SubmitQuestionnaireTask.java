/*
 * Posts a questionnaire's answered state in the background and reports the outcome on the main
 * thread, closing the page only on success.
 */
package com.bellatra.landroverchina.message;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;

/**
 * Tells the server the questionnaire (argument: its id) was answered; the page closes with
 * result 6.
 */
class SubmitQuestionnaireTask extends AsyncTask<String, Void, DataResultBase> {

	private final QuestionareActivity activity;

	SubmitQuestionnaireTask(QuestionareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DataResultBase doInBackground(String... params) {
		// The choice is always the same fixed text meaning "submitted"; params[0] must hold the
		// questionnaire id.
		return ServerRequest.post("reminds/feedback", DataResultBase.class, "id", params[0], "choice", "已提交");
	}

	@Override
	protected void onPostExecute(DataResultBase result) {
		// A null reply is shown as a connection failure and a false status as the server's errMsg;
		// in both cases the page stays open.
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "感谢您的参与", Toast.LENGTH_SHORT).show();
		activity.setResult(6);
		activity.finish();
	}
}
