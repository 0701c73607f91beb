/*
 * Static helpers read and write the "dealers" table of the DataHelper singleton's database,
 * matched by dealer_id, with every value passed as a string. Reads go through the readable
 * database and writes through the writable one.
 */
package com.bellatra.landroverchina.dealer;

import android.content.ContentValues;
import android.database.Cursor;

import com.bellatra.landroverchina.data.DataHelper;

/**
 * The dealer detail page's reads and writes of the dealers kept on the device (columns as
 * DataHelper.queryDealers: 0 id, 1 picture, 2 name, 3 address, 4 phone, 5 lat, 6 lng, 7 advisers,
 * 8 collected, 9 own adviser).
 */
class DealerDatabase {

	/**
	 * This returns an open cursor, which the caller must close. It has zero rows when no dealer
	 * has that id, and the column order matches the list in the class comment.
	 */
	static Cursor queryDealer(String dealerId) {
		return DataHelper.getInstance().getReadableDatabase().rawQuery("SELECT dealer_id, dealer_pic, dealer_name,"
				+ " address, phone, lat, lng, agent_count, collected, exsited_your_agent FROM dealers WHERE dealer_id = ?",
				new String[] {dealerId});
	}

	/**
	 * Only the collected column changes. A dealer_id with no row updates nothing and inserts
	 * nothing.
	 */
	static void updateCollected(String dealerId, String collected) {
		ContentValues v = new ContentValues();
		v.put("collected", collected);
		DataHelper.getInstance().getWritableDatabase().update("dealers", v, "dealer_id = ?", new String[] {dealerId});
	}

	/**
	 * The row is built by values(), so its columns are the same ones updateDealer writes.
	 */
	static void insertDealer(String dealerId, String picture, String name, String address, String phone, String lat,
			String lng, String agentCount, String collected, String ownAgent) {
		DataHelper.getInstance().getWritableDatabase().insert("dealers", null,
				values(dealerId, picture, name, address, phone, lat, lng, agentCount, collected, ownAgent));
	}

	/**
	 * Every column is rewritten, dealer_id included with its own value, so any argument passed as
	 * null overwrites the stored value.
	 */
	static void updateDealer(String dealerId, String picture, String name, String address, String phone, String lat,
			String lng, String agentCount, String collected, String ownAgent) {
		DataHelper.getInstance().getWritableDatabase().update("dealers",
				values(dealerId, picture, name, address, phone, lat, lng, agentCount, collected, ownAgent),
				"dealer_id = ?", new String[] {dealerId});
	}

	/**
	 * The keys must match the column names queryDealer selects, or writes and reads drift apart.
	 */
	private static ContentValues values(String dealerId, String picture, String name, String address, String phone,
			String lat, String lng, String agentCount, String collected, String ownAgent) {
		ContentValues v = new ContentValues();
		v.put("dealer_id", dealerId);
		v.put("dealer_pic", picture);
		v.put("dealer_name", name);
		v.put("address", address);
		v.put("phone", phone);
		v.put("lat", lat);
		v.put("lng", lng);
		v.put("agent_count", agentCount);
		v.put("collected", collected);
		v.put("exsited_your_agent", ownAgent);
		return v;
	}
}
