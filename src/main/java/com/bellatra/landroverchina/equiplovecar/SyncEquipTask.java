package com.bellatra.landroverchina.equiplovecar;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.EquipLoveCar;

/**
 * Brings the equipment (and the car models, with the user's own marked) up to date on the device.
 * Arguments: equipment id, page.
 */
class SyncEquipTask extends AsyncTask<String, Void, EquipLoveCar> {

	private final EquipDetailActivity activity;

	SyncEquipTask(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected EquipLoveCar doInBackground(String... params) {
		return ServerRequest.post("equips", EquipLoveCar.class, "equipId", params[0], "page", params[1]);
	}

	@Override
	protected void onPostExecute(EquipLoveCar result) {
		if (result != null && result.isStatus() && result.getCommodityList() != null) {
			activity.dbHelper.saveEquips(result.getCommodityList(), result.getModelList());
			activity.updateBadgeCount();
		}
	}
}
