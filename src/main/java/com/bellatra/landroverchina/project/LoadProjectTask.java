package com.bellatra.landroverchina.project;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.ActivtiyAction;

/**
 * Loads the project's brand activities (the home screen's banner) and keeps them in the local
 * database. Arguments: project id, page.
 */
class LoadProjectTask extends AsyncTask<String, Void, ActivtiyAction> {

	private final ActivityProject activity;

	LoadProjectTask(ActivityProject activity) {
		this.activity = activity;
	}

	@Override
	protected ActivtiyAction doInBackground(String... params) {
		return ServerRequest.post("project", ActivtiyAction.class, "projectId", params[0], "page", params[1]);
	}

	@Override
	protected void onPostExecute(ActivtiyAction result) {
		if (result != null && result.isStatus() && result.getUserActivityList() != null) {
			activity.activityInfos = result.getUserActivityList();
			activity.dbHelper.saveActivities(result.getUserActivityList());
		}
	}
}
