package com.bellatra.landroverchina.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.WaitBookingEquip;

/**
 * The equipment whose fitting is booked (BookingServeActivity.waitEquips): name, price, count.
 */
class EquipListAdapter extends BaseAdapter {

	private final BookingServeActivity activity;

	EquipListAdapter(BookingServeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.waitEquips.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.waitEquips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		WaitBookingEquip equip = activity.waitEquips.get(position);
		((TextView) convertView).setText(equip.getEquipName() + "  ¥" + equip.getPrice() + "  ×" + equip.getCount());
		return convertView;
	}
}
