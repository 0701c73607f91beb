package com.bellatra.landroverchina.agent;

import com.bellatra.landroverchina.view.pullrefresh.PullToRefreshListView;

/**
 * Pulling the advisers down loads them again; there is no more to load at the end.
 */
class BookPullRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final BookServerAgentActivity activity;

	BookPullRefreshListener(BookServerAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshListView refreshView) {
		new BookRefreshAgentsTask(activity).execute("");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshListView refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
