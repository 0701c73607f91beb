/*
 * Pages the home banner. The page count and views come from the static ActivityMain.bannerImages,
 * while the activities list supplies the item each page opens. A tapped page starts
 * ActivityInfoActivity with that item plus fixed "flage" and "isDealer" extras.
 */
package com.bellatra.landroverchina.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellatra.landroverchina.entity.ActivityInfo;
import com.bellatra.landroverchina.message.ActivityInfoActivity;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

import java.util.List;

/**
 * The banner's pages: one picture per factory activity (ActivityMain.bannerImages); a tap opens
 * that activity.
 */
class BannerAdapter extends PagerAdapter {

	private final ActivityMain activity;
	private final Context context;
	private final List<ActivityInfo> activities;

	BannerAdapter(ActivityMain activity, Context context, List<ActivityInfo> activities) {
		this.activity = activity;
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		// Counted from bannerImages, not activities. The two lists are paired by index, so
		// activities needs an entry for every banner image or a tap throws.
		return ActivityMain.bannerImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = ActivityMain.bannerImages.get(position);
		// Set again each time the page is instantiated, replacing any earlier listener; it
		// captures position for the lookup made at tap time.
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("flage", "activity");
				b.putInt("isDealer", 3);
				b.putSerializable("action", activities.get(position));
				ActivityNavigator.startWithBundle(activity, ActivityInfoActivity.class, b);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
