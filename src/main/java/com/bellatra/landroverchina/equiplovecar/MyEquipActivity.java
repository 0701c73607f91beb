package com.bellatra.landroverchina.equiplovecar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("我的装备");
		title.setTextSize(20);
		layout.addView(title);
		Button book = new Button(this);
		book.setText("预约安装");
		book.setOnClickListener(this);
		layout.addView(book);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		equipIds.clear();
		rows.clear();
		Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT b.equip_id, e.name, e.price, b.count FROM booked_equip b"
				+ " JOIN equips e ON e.commodity_id = b.equip_id WHERE b.status = '0'", null);
		while (c.moveToNext()) {
			equipIds.add(c.getString(0));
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
