package com.bellatra.landroverchina.mygarage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.VehicleListNoBooking;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * My garage: the user's cars (the "vehicle" list it is opened with, else those kept on the
 * device) and adding another. needRefresh tells the add-car page that the garage waits for its
 * result (6, with the new list) instead of being opened afresh.
 */
public class MyGarageActivity extends BaseActivity implements View.OnClickListener {

	public static boolean needRefresh = false;

	private final List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public static void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = showListPage("我的车库", "添加爱车", this, rows, null);
		showVehicles(getIntent().getExtras());
	}

	@SuppressWarnings("unchecked")
	private void showVehicles(Bundle extras) {
		List<VehicleListNoBooking> vehicles = extras == null ? null : (List<VehicleListNoBooking>) extras.getSerializable("vehicle");
		rows.clear();
		if (vehicles != null) {
			for (VehicleListNoBooking v : vehicles) {
				rows.add(v.getRegisterNumber() + "  " + v.getModel() + "\n" + v.getVin());
			}
		} else {
			Cursor c = dbHelper.queryVehicles();
			while (c.moveToNext()) {
				rows.add(c.getString(5) + "  " + c.getString(3) + "\n" + c.getString(2));
			}
			c.close();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		setNeedRefresh(true);
		ActivityNavigator.startForResult(this, AddMyLovecarActivity.class, 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6 && resultCode == 6 && data != null) {
			showVehicles(data.getExtras());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
	}
}
