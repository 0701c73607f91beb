/*
 * Lists the booked_equip rows with status '0', joined to equips for name and price, and hands
 * their ids to the booking screen. The list is rebuilt from the database on every start. equipIds
 * and rows are filled together, so the same index refers to one piece.
 */
package com.bellatra.landroverchina.equiplovecar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.booking.BookingServeActivity;
import com.bellatra.landroverchina.util.activity.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * My equipment: the pieces kept to book (waiting, status "0") and booking their fitting.
 */
public class MyEquipActivity extends BaseActivity implements View.OnClickListener {

	private final ArrayList<String> equipIds = new ArrayList<String>();
	private final List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = showListPage("我的装备", "预约安装", this, rows, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared first so that coming back to this screen does not append the same rows again.
		equipIds.clear();
		rows.clear();
		Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT b.equip_id, e.name, e.price, b.count FROM booked_equip b"
				+ " JOIN equips e ON e.commodity_id = b.equip_id WHERE b.status = '0'", null);
		while (c.moveToNext()) {
			equipIds.add(c.getString(0));
			// For example, name Rack, price 1200 and count 2 give "Rack  ¥1200  ×2".
			rows.add(c.getString(1) + "  ¥" + c.getString(2) + "  ×" + c.getInt(3));
		}
		c.close();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (equipIds.isEmpty()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("forward", 2);
		bundle.putStringArrayList("equipIdList", equipIds);
		ActivityNavigator.start(this, BookingServeActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}
}
