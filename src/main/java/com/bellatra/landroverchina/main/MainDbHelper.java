package com.bellatra.landroverchina.main;

import android.database.Cursor;

import com.bellatra.landroverchina.data.DataHelper;

/**
 * The home screen's reads of the local database.
 */
class MainDbHelper {

	/** Activities of the brand, columns 0 to 16 as ActivityInfo, 17 "factory" for the brand's own. */
	static Cursor queryActivities(String brand) {
		return DataHelper.getInstance().queryActivities(brand);
	}

	static Cursor queryMessages() {
		return DataHelper.getInstance().queryMessages();
	}

	static Cursor queryVehicles() {
		return DataHelper.getInstance().queryVehicles();
	}
}
