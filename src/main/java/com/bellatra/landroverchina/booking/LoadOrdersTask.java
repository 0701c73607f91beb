/*
 * Refreshes the booking-order screen. It shows the progress bar, fetches all bookings and stores a
 * successful result in the local database. It then always reloads the orders of the static
 * filterType for all vehicles (id 0) from the database and refreshes the list.
 */
package com.bellatra.landroverchina.booking;

import android.os.AsyncTask;
import android.view.View;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.CheckBookingOrderList;

/**
 * Loads the user's booking orders from the server into the local database, then the list shows
 * those of the selected tab.
 */
class LoadOrdersTask extends AsyncTask<String, Void, CheckBookingOrderList> {

	private final CheckBookingOrderInfo activity;

	LoadOrdersTask(CheckBookingOrderInfo activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected CheckBookingOrderList doInBackground(String... params) {
		return ServerRequest.post("bookings", CheckBookingOrderList.class);
	}

	@Override
	protected void onPostExecute(CheckBookingOrderList result) {
		activity.progressBar.setVisibility(View.GONE);
		// After a failure the database keeps its earlier rows, so the list still shows what was
		// stored before, with no message.
		if (result != null && result.isStatus() && result.getBookingList() != null) {
			activity.dbHelper.saveBookings(result.getBookingList());
		}
		activity.loadOrders(CheckBookingOrderInfo.filterType, 0);
		activity.refreshList();
	}
}
