/*
 * Posts the chosen adviser and the current dealer to "agents/select" off the main thread. On
 * success it stores the returned advisers in the local database, shows a confirmation and reloads
 * the dealer's advisers. On failure it shows a toast.
 */
package com.bellatra.landroverchina.dealer;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.UserAgentList;

/**
 * Confirmed: the adviser becomes the user's (kept on the device), and the dealer's advisers are
 * loaded again.
 */
class AssignAdvisorListener implements DialogInterface.OnClickListener {

	private final DealerMesssageActivity activity;
	/**
	 * The agent id of the adviser the user tapped, passed on unchanged to the request.
	 */
	private final int advisorId;

	AssignAdvisorListener(DealerMesssageActivity activity, int advisorId) {
		this.activity = activity;
		this.advisorId = advisorId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The currentDealer is used only when it is non-null and the page came from "near", and
		// collectedDealer otherwise. The id is read once here so the request and the reload use
		// the same dealer.
		final int dealerId = DealerMesssageActivity.currentDealer != null && "near".equals(activity.sourceFlag)
				? DealerMesssageActivity.currentDealer.getDealerId() : activity.collectedDealer.getDealerId();
		new AsyncTask<Void, Void, UserAgentList>() {
			@Override
			protected UserAgentList doInBackground(Void... params) {
				return ServerRequest.post("agents/select", UserAgentList.class, "dealerId", String.valueOf(dealerId),
						"agentId", String.valueOf(advisorId));
			}

			@Override
			protected void onPostExecute(UserAgentList result) {
				if (result == null || !result.isStatus()) {
					// A null answer means no connection, while a false status shows the server's
					// own errMsg.
					Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				// The agents are saved before the reload starts.
				activity.dbHelper.saveAgents(result.getUserAgentList());
				Toast.makeText(activity, "已指定服务顾问", Toast.LENGTH_SHORT).show();
				// The reload posts the same dealerId, so the list's marks follow the server's new
				// answer.
				new DealerAgentLoadTask(activity).execute(dealerId);
			}
		}.execute();
	}
}
