/*
 * Decides what a pull on the activity list reloads, based on MessageActivity's static viewMode;
 * pulling up never loads more and only ends the gesture.
 */
package com.bellatra.landroverchina.message;

import com.bellatra.landroverchina.project.config.ProjectConfig;
import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;

/**
 * Pulling the activities down reads them again: the brand's from the device, mine from the
 * server.
 */
class MessageRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshListView refreshView) {
		// In mode 1 the reload runs as a DatabaseHelper task given the project id as a string;
		// only the other branch completes the refresh here.
		if (MessageActivity.viewMode == 1) {
			new DatabaseHelper(activity).execute(ProjectConfig.projectId + "");
		} else {
			activity.loadActivities();
			activity.filterBrandActivities();
			refreshView.completeRefresh();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshListView refreshView) {
		refreshView.completeRefresh();
	}
}
