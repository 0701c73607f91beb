package com.bellatra.landroverchina.dealer;

/**
 * Turns the dealer's activity pages to the next one (after the last, the first) every 10 seconds.
 */
class AutoScrollTask implements Runnable {

	private final DealerMesssageActivity activity;

	AutoScrollTask(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.activityPager.getAdapter() != null && activity.activityPager.getAdapter().getCount() > 1) {
			int count = activity.activityPager.getAdapter().getCount();
			activity.activityPager.setCurrentItem((activity.activityPager.getCurrentItem() + 1) % count);
			activity.handler.postDelayed(this, 10000);
		}
	}
}
