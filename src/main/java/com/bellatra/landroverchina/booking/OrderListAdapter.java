/*
 * Backs the booking-order list with the activity's orders field, two lines per row: dealer name
 * and services on the first, formatted booking date and VIN on the second.
 */
package com.bellatra.landroverchina.booking;

import android.view.View;

import com.bellatra.landroverchina.adapter.ListRowAdapter;
import com.bellatra.landroverchina.entity.BookingOrderList;
import com.bellatra.landroverchina.util.DateUtils;

import java.util.List;

/**
 * The booking orders of the list: dealer and services, date and VIN.
 */
class OrderListAdapter extends ListRowAdapter<BookingOrderList> {

	private final CheckBookingOrderInfo activity;

	OrderListAdapter(CheckBookingOrderInfo activity) {
		super(activity, android.R.layout.simple_list_item_2);
		this.activity = activity;
	}

	@Override
	protected List<BookingOrderList> list() {
		return activity.orders;
	}

	/**
	 * The two texts go to the two lines of the simple_list_item_2 row chosen in the constructor.
	 */
	@Override
	protected void bind(View row, BookingOrderList order) {
		setTexts(row, order.getDealerName() + "  " + order.getServiceList(),
				DateUtils.formatDate(order.getBookingDate()) + "  " + order.getVin());
	}
}
