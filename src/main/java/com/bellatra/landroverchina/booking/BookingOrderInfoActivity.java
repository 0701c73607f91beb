/*
 * Shows one booking order as text in a scrollable layout built in code. onCreate adds a title and
 * an empty detail view, then LoadOrderTask fetches the order by the bookingId extra. The task
 * fills the detail view with the status label, dealer, adviser, date, vehicle, services,
 * requirement and one line per ordered item. A failed load puts only the error text into that
 * view. onResume runs the base class's sign-in check.
 */
package com.bellatra.landroverchina.booking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.BookingInfoServers;
import com.bellatra.landroverchina.entity.BookingOrderInfo;
import com.bellatra.landroverchina.entity.OrderItems;
import com.bellatra.landroverchina.util.DateUtils;

/**
 * One booking order (extra bookingId), as the server has it: state, dealer, adviser, date,
 * vehicle, services and the equipment to fit.
 */
public class BookingOrderInfoActivity extends BaseActivity {

	private TextView detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("预约单");
		title.setTextSize(20);
		layout.addView(title);
		detail = new TextView(this);
		layout.addView(detail);
		scroll.addView(layout);
		setContentView(scroll);
		Bundle extras = getIntent().getExtras();
		// Without extras the id sent is 0, and getInt also gives 0 when the key is absent.
		new LoadOrderTask().execute(extras == null ? 0 : extras.getInt("bookingId"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If no session is stored, this opens the login screen and finishes this screen.
		handleResume();
	}

	/**
	 * Maps the numeric booking status to its label. Only 1, 2, 3 and 8 have texts; any other value
	 * gives an empty string, so the detail's first line is then empty.
	 */
	private static String state(int status) {
		switch (status) {
			case 1:
				return "预约确认中";
			case 2:
				return "预约已确认";
			case 3:
				return "已完成";
			case 8:
				return "服务顾问分配中";
			default:
				return "";
		}
	}

	private class LoadOrderTask extends AsyncTask<Integer, Void, BookingOrderInfo> {
		@Override
		protected BookingOrderInfo doInBackground(Integer... params) {
			return ServerRequest.post("bookings/detail", BookingOrderInfo.class, "bookingId", String.valueOf(params[0]));
		}

		@Override
		protected void onPostExecute(BookingOrderInfo result) {
			if (result == null || !result.isStatus() || result.getBooking() == null) {
				detail.setText(result == null ? "网络连接失败" : result.getErrMsg());
				return;
			}
			BookingInfoServers b = result.getBooking();
			StringBuilder text = new StringBuilder();
			text.append(state(b.getBookingStatus())).append("\n订单号：").append(b.getOrderId())
					.append("\n经销商：").append(b.getDealerName())
					.append("\n服务顾问：").append(b.getAgentName()).append(' ').append(b.getAgentPhone())
					.append("\n预约日期：").append(DateUtils.formatDate(b.getBookingDate()))
					.append("\n车辆：").append(b.getModelDesc()).append(' ').append(b.getRegisterNumber())
					.append("\n服务项目：").append(b.getServiceList())
					.append("\n备注：").append(b.getUserRequirement());
			// Ordered items are optional. Each adds a name and price line, for example a price of
			// 120.0 appends " ¥120.0" after the name.
			if (b.getOrderItems() != null) {
				for (OrderItems item : b.getOrderItems()) {
					text.append("\n").append(item.getCommodityName()).append(" ¥").append(item.getCommodityPrice());
				}
			}
			detail.setText(text);
		}
	}
}
