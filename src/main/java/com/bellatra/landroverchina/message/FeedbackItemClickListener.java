package com.bellatra.landroverchina.message;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;
import com.bellatra.landroverchina.entity.Feedback;

import java.util.List;

/**
 * A reminder's "remind me again" choice (in a week, two weeks, a month, three months, never):
 * sent to the server for the renewal reminder; the maintenance and warranty pages' listeners hand
 * on to this one.
 */
class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;

	FeedbackItemClickListener(RenewalActivity activity) {
		this.activity = activity;
	}

	FeedbackItemClickListener(Activity activity) {
		this.activity = activity;
	}

	int remindId() {
		return ((RenewalActivity) activity).remindId;
	}

	List<Feedback> feedbacks() {
		return ((RenewalActivity) activity).feedbacks;
	}

	PopupWindow popupWindow() {
		return ((RenewalActivity) activity).popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String choice = feedbacks().get(position).getExperienceVaule();
		final String remindId = String.valueOf(remindId());
		popupWindow().dismiss();
		new AsyncTask<Void, Void, DataResultBase>() {
			@Override
			protected DataResultBase doInBackground(Void... params) {
				return ServerRequest.post("reminds/feedback", DataResultBase.class, "id", remindId, "choice", choice);
			}

			@Override
			protected void onPostExecute(DataResultBase result) {
				Toast.makeText(activity, result != null && result.isStatus() ? "已设置：" + choice
						: result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
