package com.bellatra.landroverchina.mygarage;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.dialog.ProgressDialogs;
import com.bellatra.landroverchina.entity.AddVehicleMessage;

/**
 * Adds the car of the VIN to the user's garage; the server answers how it went (processStatus),
 * which the page acts on. Arguments: VIN, licence or engine number, input type.
 */
class VinLookupTask extends AsyncTask<String, Void, AddVehicleMessage> {

	private final AddMyLovecarActivity activity;

	VinLookupTask(AddMyLovecarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AddVehicleMessage doInBackground(String... params) {
		return ServerRequest.post("vehicles/add", AddVehicleMessage.class, "vin", params[0], "certificateNum", params[1],
				"type", params[2]);
	}

	@Override
	protected void onPostExecute(AddVehicleMessage result) {
		ProgressDialogs.dismiss();
		if (result == null || !result.isStatus()) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.vehicleMessage = result;
		activity.checkProcessStatus();
	}
}
