package com.bellatra.landroverchina.mygarage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("我的车库");
		title.setTextSize(20);
		layout.addView(title);
		Button add = new Button(this);
		add.setText("添加爱车");
		add.setOnClickListener(this);
		layout.addView(add);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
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
