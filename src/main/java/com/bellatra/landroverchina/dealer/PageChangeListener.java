/*
 * On each page change it switches the dots so that only the selected one is on, and shows that
 * page's title and date.
 */
package com.bellatra.landroverchina.dealer;

import android.support.v4.view.ViewPager;

import com.bellatra.landroverchina.R;

/**
 * Follows the dealer's activity pages with their dot, title and date.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final DealerMesssageActivity activity;

	PageChangeListener(DealerMesssageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The dot at index position gets ic_dot_on and all others get ic_dot_off, so there must be
		// one dot per page.
		for (int i = 0; i < activity.indicatorTextViews.size(); i++) {
			activity.indicatorTextViews.get(i).setBackgroundResource(i == position ? R.drawable.ic_dot_on : R.drawable.ic_dot_off);
		}
		// activityTitles and activityDates are indexed by page, so each needs at least as many
		// entries as there are pages.
		activity.activityTitle.setText(activity.activityTitles[position]);
		activity.activityDate.setText(activity.activityDates[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
