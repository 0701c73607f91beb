/*
 * Shows the dealer's activities as a pager of pictures. Each page is an ImageView taken from
 * DealerMesssageActivity.pageImages, and the page count comes from that static list. Tapping a
 * page opens ActivityInfoActivity with the page's position and a dealer that depends on
 * sourceFlag.
 */
package com.bellatra.landroverchina.dealer;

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
 * The dealer's activities, one picture page each (DealerMesssageActivity.pageImages); a tap opens
 * that activity.
 */
class ActivityPagerAdapter extends PagerAdapter {

	private final DealerMesssageActivity activity;

	ActivityPagerAdapter(Context context, DealerMesssageActivity activity, List<ActivityInfo> activities) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return DealerMesssageActivity.pageImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, because instantiateItem returns the page itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView page = DealerMesssageActivity.pageImages.get(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("postion", position);
				// A "near" source sends isDealer 4 with the static current dealer. Any other
				// source sends 5 with the screen's collected dealer.
				if ("near".equals(activity.sourceFlag)) {
					bundle.putInt("isDealer", 4);
					bundle.putString("flage", "isNearDealer");
					bundle.putSerializable("dealerActivity", DealerMesssageActivity.currentDealer);
				} else {
					bundle.putInt("isDealer", 5);
					bundle.putString("flage", "dealer");
					bundle.putSerializable("dealerActivity", activity.collectedDealer);
				}
				ActivityNavigator.start(activity, ActivityInfoActivity.class, bundle);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes only the view from the container. The ImageView stays in pageImages, so the same
		// page is added again later.
		container.removeView((View) object);
	}
}
