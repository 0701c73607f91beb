/*
 * Keeps the picture dots in step with the pager: on each page selection the dot at that index
 * turns selected and all others normal.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.support.v4.view.ViewPager;

import com.bellatra.landroverchina.R;

/**
 * Follows the equipment's picture pages with their dots.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final EquipDetailActivity activity;

	PageChangeListener(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Dots pair with pages by index; a position past the end of dotList leaves every dot
		// normal.
		for (int i = 0; i < activity.dotList.size(); i++) {
			activity.dotList.get(i).setBackgroundResource(i == position ? R.drawable.indicator_selected
					: R.drawable.indicator_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
