package com.bellatra.landroverchina.agent;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.UserAgentList;

/**
 * Loads the user's advisers from the server into the local database and the list; given an
 * adviser's id, the server drops that one first.
 */
class RefreshAgentsTask extends AsyncTask<String, Void, UserAgentList> {

	private final MyServeAgentActivity activity;

	RefreshAgentsTask(MyServeAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserAgentList doInBackground(String... params) {
		String removeId = params.length > 0 && !TextUtils.isEmpty(params[0]) ? params[0] : "";
		return ServerRequest.post("agents", UserAgentList.class, "removeAgentId", removeId);
	}

	@Override
	protected void onPostExecute(UserAgentList result) {
		if (result == null || !result.isStatus() || result.getUserAgentList() == null) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
		} else {
			activity.dbHelper.saveAgents(result.getUserAgentList());
		}
		activity.loadAgentsFromDb();
		activity.updateView();
		activity.listView.onPullDownRefreshComplete();
	}
}
