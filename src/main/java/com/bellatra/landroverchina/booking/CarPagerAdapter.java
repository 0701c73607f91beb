/*
 * Hands the pager pre-built vehicle fragments straight from the list given at construction, so the
 * page count and order follow that list.
 */
package com.bellatra.landroverchina.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The booking's vehicles, one page each (built by VehicleItemHelper).
 */
class CarPagerAdapter extends FragmentStatePagerAdapter {

	private final List<Fragment> cars;

	@SuppressWarnings("unchecked")
	CarPagerAdapter(BookingServeActivity activity, FragmentManager fragmentManager, List cars) {
		super(fragmentManager);
		this.cars = cars;
	}

	@Override
	public Fragment getItem(int position) {
		return cars.get(position);
	}

	@Override
	public int getCount() {
		return cars.size();
	}
}
