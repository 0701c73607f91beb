/*
 * On each banner page selection, marks the matching dot in the static ActivityMain.dotViews and
 * shows that page's entry of bannerTitles in bannerTitle.
 */
package com.bellatra.landroverchina.main;

import android.support.v4.view.ViewPager;

import com.bellatra.landroverchina.R;

/**
 * Follows the banner's page with its dot and title.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ActivityMain activity;

	BannerPageChangeListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < ActivityMain.dotViews.size(); i++) {
			ActivityMain.dotViews.get(i).setBackgroundResource(
					i == position ? R.drawable.home_dot_selected : R.drawable.home_dot_normal);
		}
		// bannerTitles needs an entry for each page; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		activity.bannerTitle.setText(activity.bannerTitles[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
