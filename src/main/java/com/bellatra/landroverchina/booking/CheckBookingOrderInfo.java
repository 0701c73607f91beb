/*
 * Lists the user's booking orders under two filter tabs and opens the detail screen for a tapped
 * order. onStart and each tab click start LoadOrdersTask. loadOrders fills the shared orders list
 * from a BookingDao cursor, and refreshList redraws the adapter over that list. The static
 * filterType holds the selected tab across instances and is reset to 0 in onDestroy.
 */
package com.bellatra.landroverchina.booking;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.BookingOrderList;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

public class CheckBookingOrderInfo extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView	unconfirmedTab, confirmedTab;
	/** 预约订单列表 */
	private ListView orderList;
	/** 订单列表获取进度 */
	ProgressBar progressBar;
	/** 订单列表适配器 **/
	private OrderListAdapter orderAdapter;
	
	/**
	 * Item positions in the list view index straight into this list.
	 */
	List<BookingOrderList> orders = new ArrayList<BookingOrderList>();
	static int filterType = 0; // 当前选择的过滤类型,0表示已确认,1表示未确认

	/**
	 * Clearing first means a reload replaces the rows instead of appending to them. A null or
	 * empty cursor leaves the list empty. Columns are read by position, 0 to 8, so the query's
	 * column order must match these calls.
	 */
	void loadOrders(int type , int vehicleId) {
		orders.clear();
		Cursor cursor = BookingDao.queryOrders(type , vehicleId);
		// 装载订单列表
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BookingOrderList order = new BookingOrderList();
				order.setBookingId(cursor.getString(0));
				order.setBookingDate(cursor.getLong(1));
				order.setBookingStatus(cursor.getString(2));
				order.setVehicleId(cursor.getString(3));
				order.setAgentPhone(cursor.getString(4));
				order.setVin(cursor.getString(5));
				order.setServiceList(cursor.getString(6));
				order.setDealerName(cursor.getString(7));
				order.setVehiclePic(cursor.getString(8));
				orders.add(order);
			}
		}
		// The cursor is closed even when it returned no rows.
		if (cursor != null) {
			cursor.close();
		}
	}

	private void initViews() {
		
		TextView title , topConfirm ;
		ImageView img;
		findViewById(R.id.top_cart).setVisibility(View.GONE);
		
		title = (TextView) findViewById(R.id.top_title);
		title.setText("查看预约单");
			
			
		topConfirm =(TextView) findViewById(R.id.top_confirm);
		topConfirm.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.top_back);
		img.setOnClickListener(this);
		// The field names are crossed with the view ids: confirmedTab is the view whose id says
		// unconfirmed, and it is labelled "已确认". This matches filterType 0 meaning confirmed.
		confirmedTab = (TextView) findViewById(R.id.booking_order_info_unconfirmed);
		unconfirmedTab = (TextView) findViewById(R.id.booking_order_info_confirmed);
		orderList = (ListView) findViewById(R.id.booking_order_list);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		unconfirmedTab.setOnClickListener(this);
		confirmedTab.setOnClickListener(this);
		confirmedTab.setText("已确认");
		unconfirmedTab.setText("未确认");

		// 订单列表点击事件
		orderList.setOnItemClickListener(this);
		orderAdapter = new OrderListAdapter(this);
		orderList.setAdapter(orderAdapter);
	}

	// 刷新订单列表
	final void refreshList() {
		if (null != orderAdapter) {
			orderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.top_back:
			ActivityNavigator.start(CheckBookingOrderInfo.this,
					BookingServeActivity.class);
			finish();
			break;
		case R.id.top_confirm:
			
			ActivityNavigator.start(CheckBookingOrderInfo.this,
					BookingServeActivity.class);
			finish();

			break;
		// Selecting the "已确认" tab sets filterType 0 and reloads. The other case sets 1.
		case R.id.booking_order_info_unconfirmed:
			confirmedTab
					.setBackgroundResource(R.drawable.common_right_button);
			confirmedTab.setTextColor(getResources().getColorStateList(
					R.color.blue_title));

			unconfirmedTab.setBackgroundResource(R.drawable.bg_button_leftbtn);
			unconfirmedTab.setTextColor(getResources().getColorStateList(
					R.color.light_blue));
			filterType = 0;
			LoadOrdersTask unconfirmedTask = new LoadOrdersTask(this);
			unconfirmedTask.execute("");
			break;
		case R.id.booking_order_info_confirmed:
			confirmedTab
					.setBackgroundResource(R.drawable.common_right_click_bg);
			confirmedTab.setTextColor(getResources().getColorStateList(
					R.color.light_blue));

			unconfirmedTab.setBackgroundResource(R.drawable.common_left_button);
			unconfirmedTab.setTextColor(getResources().getColorStateList(
					R.color.blue_title));
			filterType = 1;
			LoadOrdersTask confirmedTask = new LoadOrdersTask(this);
			confirmedTask.execute("");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_book_equip);
		initViews();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static filter means the next instance starts on filter 0.
		filterType = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ids are stored as strings. If either is null, both are sent as 0. Integer.parseInt throws on
	 * non-numeric text.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		int vehicleId, bookingId;
		Intent intent;
		Bundle bundle;
		String a, b;
		int forward = 0;
		
		ProjectConfig.prepare(getApplicationContext());
		intent = new Intent(CheckBookingOrderInfo.this,
				BookingOrderInfoActivity.class);
		bundle = new Bundle();

		a = orders.get(position).getVehicleId();
		b = orders.get(position).getBookingId();
		if(a != null && b != null){
			vehicleId = Integer.parseInt(a);
			bookingId = Integer.parseInt(b);
		}else{
			vehicleId = 0;
			bookingId = 0;
		}
		
		bundle.putInt("vehicleId", vehicleId);
		bundle.putInt("bookingId", bookingId);
		bundle.putString("vehicleVin", orders.get(position).getVin());
		
		a = orders.get(position).getServiceList();
		
		// The forward code is derived from the service list: "装备" gives 1, "活动" gives 3, and
		// anything else, such as "保养", gives 0.
		if("装备".equals(a)){
			forward= 1 ;
		}else if("活动".equals(a)){
			forward = 3;
		}
		bundle.putInt("forward", forward);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		handleResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Orders reload every time the screen becomes visible.
		LoadOrdersTask task = new LoadOrdersTask(this);
		task.execute("");
	}
}
