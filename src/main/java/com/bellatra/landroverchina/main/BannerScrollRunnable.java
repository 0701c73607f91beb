package com.bellatra.landroverchina.main;

/**
 * Turns the banner to its next page (after the last, the first) every 15 seconds.
 */
class BannerScrollRunnable implements Runnable {

	private final ActivityMain activity;

	BannerScrollRunnable(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.bannerPager.getAdapter() != null && activity.bannerPager.getAdapter().getCount() > 1) {
			int next = (activity.bannerPager.getCurrentItem() + 1) % activity.bannerPager.getAdapter().getCount();
			activity.bannerPager.setCurrentItem(next);
			activity.scrollHandler.postDelayed(this, 15000);
		}
	}
}
