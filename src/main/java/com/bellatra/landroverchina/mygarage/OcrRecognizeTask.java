package com.bellatra.landroverchina.mygarage;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.VehicleBookingServe;

/**
 * After a car was added: reads the user's vehicles back from the server, keeps them and hands them
 * to the garage.
 */
class OcrRecognizeTask extends AsyncTask<String, Void, VehicleBookingServe> {

	private final AddMyLovecarActivity activity;

	OcrRecognizeTask(AddMyLovecarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected VehicleBookingServe doInBackground(String... params) {
		return ServerRequest.post("vehicles", VehicleBookingServe.class);
	}

	@Override
	protected void onPostExecute(VehicleBookingServe result) {
		if (result == null || !result.isStatus() || result.getVehicleList() == null) {
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.dbHelper.saveVehicles(result.getVehicleList());
		activity.vehicles = result.getVehicleList();
		activity.returnVehicles(result.getVehicleList());
	}
}
