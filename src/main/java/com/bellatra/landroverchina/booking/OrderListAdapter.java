package com.bellatra.landroverchina.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellatra.landroverchina.entity.BookingOrderList;
import com.bellatra.landroverchina.util.DateUtils;

/**
 * The booking orders of the list: dealer and services, date and VIN.
 */
class OrderListAdapter extends BaseAdapter {

	private final CheckBookingOrderInfo activity;

	OrderListAdapter(CheckBookingOrderInfo activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BookingOrderList order = activity.orders.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(order.getDealerName() + "  " + order.getServiceList());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(DateUtils.formatDate(order.getBookingDate())
				+ "  " + order.getVin());
		return convertView;
	}
}
