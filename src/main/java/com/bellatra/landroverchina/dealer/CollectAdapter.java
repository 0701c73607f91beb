package com.bellatra.landroverchina.dealer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.DealerCollectList;

import java.util.List;

/**
 * The collected dealers (items): name with its activities' count, address.
 */
class CollectAdapter extends BaseAdapter {

	private final Context context;
	List<DealerCollectList> items;

	CollectAdapter(Context context, DealerLandroverActivity activity, List<DealerCollectList> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DealerCollectList dealer = items.get(position);
		int activities = dealer.getUserActivityList() == null ? 0 : dealer.getUserActivityList().size();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(activities > 0
				? dealer.getDealerName() + "  活动(" + activities + ")" : dealer.getDealerName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(dealer.getAddress());
		return convertView;
	}
}
