package com.bellatra.landroverchina.agent;

import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;

/**
 * Pulling the advisers down loads them again; there is no more to load at the end.
 */
class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final MyServeAgentActivity activity;

	PullRefreshListener(MyServeAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshListView refreshView) {
		new RefreshAgentsTask(activity).execute("");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshListView refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
