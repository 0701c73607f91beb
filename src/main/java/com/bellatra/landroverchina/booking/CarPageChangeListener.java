/*
 * Keeps BookingServeActivity's current vehicle in step with the pager. Selecting a page copies
 * that position's vehicle id and booking status from two parallel lists into the activity, then
 * refreshes the status text.
 */
package com.bellatra.landroverchina.booking;

import android.support.v4.view.ViewPager;

/**
 * Turning to another vehicle books for that vehicle and shows its booking state.
 */
class CarPageChangeListener implements ViewPager.OnPageChangeListener {

	private final BookingServeActivity activity;

	CarPageChangeListener(BookingServeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Static, so LoadVehiclesTask can reopen the same page later.
		BookingServeActivity.currentItem = position;
		activity.vehicleId = activity.vehicleIds.get(position);
		activity.bookingStatus = activity.bookingStatuses.get(position);
		activity.updateStatusText();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
