package com.bellatra.landroverchina.equiplovecar;

import android.os.AsyncTask;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.DataResultBase;

/**
 * Tells the server that the user keeps a piece of equipment, and when.
 */
class TrackViewTask extends AsyncTask<String, Void, DataResultBase> {

	private final String equipId;
	private final String time;

	TrackViewTask(EquipDetailActivity activity, String equipId, String time) {
		this.equipId = equipId;
		this.time = time;
	}

	@Override
	protected DataResultBase doInBackground(String... params) {
		return ServerRequest.post("equips/track", DataResultBase.class, "equipId", equipId, "time", time);
	}
}
