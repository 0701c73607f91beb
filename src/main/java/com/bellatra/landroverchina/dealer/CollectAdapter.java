/*
 * Binds each collected dealer to a two-line row, with its name (plus its activity count when there
 * are any) over its address.
 */
package com.bellatra.landroverchina.dealer;

import android.content.Context;
import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.DealerCollectList;

import java.util.List;

/**
 * The collected dealers (items): name with its activities' count, address.
 */
class CollectAdapter extends ListRowAdapter<DealerCollectList> {

	/**
	 * This list is package-visible, and list() returns whatever it holds at the time of the call.
	 */
	List<DealerCollectList> items;

	CollectAdapter(Context context, DealerLandroverActivity activity, List<DealerCollectList> items) {
		super(context, android.R.layout.simple_list_item_2);
		this.items = items;
	}

	@Override
	protected List<DealerCollectList> list() {
		return items;
	}

	@Override
	protected void bind(View row, DealerCollectList dealer) {
		// A null activity list counts as 0 and leaves the name bare, while 3 activities give "name
		// 活动(3)".
		int activities = dealer.getUserActivityList() == null ? 0 : dealer.getUserActivityList().size();
		setTexts(row, activities > 0 ? dealer.getDealerName() + "  活动(" + activities + ")" : dealer.getDealerName(),
				dealer.getAddress());
	}
}
