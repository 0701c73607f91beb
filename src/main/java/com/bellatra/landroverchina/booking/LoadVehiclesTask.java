/*
 * Fills the booking screen from the vehicle request. The vehicles are saved to the database and
 * shown in the pager, the remembered page index is clamped, and waitEquips is rebuilt from
 * equipIdList using each equipment row and any stored booked count. Errors show a toast and change
 * nothing. An empty vehicle list returns before the pager or the equipment are touched.
 */
package com.bellatra.landroverchina.booking;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.VehicleBookingServe;
import com.bellatra.landroverchina.entity.WaitBookingEquip;

/**
 * Loads the user's vehicles with their open bookings into the vehicle pager (and the device), and
 * the equipment being booked into its list.
 */
class LoadVehiclesTask extends AsyncTask<String, Void, VehicleBookingServe> {

	private final BookingServeActivity activity;

	LoadVehiclesTask(BookingServeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected VehicleBookingServe doInBackground(String... params) {
		return ServerRequest.post("vehicles", VehicleBookingServe.class);
	}

	@Override
	protected void onPostExecute(VehicleBookingServe result) {
		if (result == null || !result.isStatus() || result.getVehicleList() == null) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.dbHelper.saveVehicles(result.getVehicleList());
		activity.vehicles = result.getVehicleList();
		if (activity.vehicles.isEmpty()) {
			return;
		}
		if (BookingServeActivity.currentItem >= activity.vehicles.size()) {
			// Resets a page index left from a longer vehicle list. For example, index 3 with two
			// vehicles becomes 0.
			BookingServeActivity.currentItem = 0;
		}
		activity.showVehicles(activity.vehicles);
		activity.waitEquips.clear();
		if (activity.equipIdList != null) {
			for (String id : activity.equipIdList) {
				// parseInt throws NumberFormatException for a non-numeric id, while
				// queryBookedEquip takes the id as text.
				Cursor c = activity.dbHelper.queryEquip(Integer.parseInt(id));
				Cursor kept = activity.dbHelper.queryBookedEquip(id);
				if (c.moveToFirst()) {
					WaitBookingEquip equip = new WaitBookingEquip();
					equip.setId(id);
					equip.setEquipName(c.getString(1));
					// Columns are read by position: 1 is the name and 5 the price as text. A
					// stored booked count in column 4 replaces the default of 1, and ids without
					// an equipment row are skipped.
					equip.setPrice(Float.parseFloat(c.getString(5)));
					equip.setCount(kept.moveToFirst() ? kept.getInt(4) : 1);
					activity.waitEquips.add(equip);
				}
				c.close();
				kept.close();
			}
		}
		ListView equipList = (ListView) activity.findViewById(R.id.booking_server_equip_list);
		if (equipList.getAdapter() != null) {
			((BaseAdapter) equipList.getAdapter()).notifyDataSetChanged();
		}
	}
}
