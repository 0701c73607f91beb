/*
 * Shows the equipment being booked. list() returns the activity's waitEquips field itself, which
 * LoadVehiclesTask clears and refills in place before notifying the adapter.
 */
package com.bellatra.landroverchina.booking;

import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.WaitBookingEquip;

import java.util.List;

/**
 * The equipment whose fitting is booked (BookingServeActivity.waitEquips): name, price, count.
 */
class EquipListAdapter extends ListRowAdapter<WaitBookingEquip> {

	private final BookingServeActivity activity;

	EquipListAdapter(BookingServeActivity activity) {
		super(activity, android.R.layout.simple_list_item_1);
		this.activity = activity;
	}

	@Override
	protected List<WaitBookingEquip> list() {
		return activity.waitEquips;
	}

	/**
	 * The cast relies on the row being the TextView of android.R.layout.simple_list_item_1. For
	 * example, name X, price 120.0 and count 2 show "X  ¥120.0  ×2".
	 */
	@Override
	protected void bind(View row, WaitBookingEquip equip) {
		((TextView) row).setText(equip.getEquipName() + "  ¥" + equip.getPrice() + "  ×" + equip.getCount());
	}
}
