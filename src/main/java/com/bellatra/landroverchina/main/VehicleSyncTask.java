/*
 * Fetches the user's vehicles from the vehicles call in the background and, on the main thread,
 * saves them through the activity's database helper and replaces the static ActivityMain.vehicles
 * list.
 */
package com.bellatra.landroverchina.main;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.VehicleBookingServe;

/**
 * Brings the user's vehicles from the server into the local database and the home screen's list.
 */
class VehicleSyncTask extends AsyncTask<String, Void, VehicleBookingServe> {

	private final ActivityMain activity;

	VehicleSyncTask(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	protected VehicleBookingServe doInBackground(String... params) {
		return ServerRequest.post("vehicles", VehicleBookingServe.class);
	}

	@Override
	protected void onPostExecute(VehicleBookingServe result) {
		if (result != null && result.isStatus() && result.getVehicleList() != null) {
			activity.dbHelper.saveVehicles(result.getVehicleList());
			// Set only after saving and only on a successful reply, so a failed sync leaves the
			// previous list in place.
			ActivityMain.vehicles = result.getVehicleList();
		}
	}
}
