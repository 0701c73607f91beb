/*
 * Serves the activity's prebuilt viewList pages to a ViewPager: each page is added to the
 * container on demand, returned as its own key, and removed when destroyed.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The equipment's pictures, one page each (EquipDetailActivity.viewList).
 */
class EquipPagerAdapter extends PagerAdapter {

	private final EquipDetailActivity activity;

	EquipPagerAdapter(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view is also the key object, which is why isViewFromObject can compare by
		// identity.
		View page = activity.viewList.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
