package com.bellatra.landroverchina.booking;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.bellatra.landroverchina.data.ServerRequest;
import com.bellatra.landroverchina.entity.BookingOrderInfo;
import com.bellatra.landroverchina.entity.WaitBookingEquip;

/**
 * Sends a new booking: vehicle, dealer, services, date, the user's words, the activity booked (0
 * none), the adviser (null when none is chosen, the dealer assigns one) and the equipment to fit;
 * the new order then opens. The equipment booked is no longer waiting (status "1"), and the screen's
 * result is 7 with the activity booked (actionFlag), for the activity page that opened it.
 */
class SubmitBookingTask extends AsyncTask<Void, Void, BookingOrderInfo> {

	private final BookingServeActivity activity;
	private final int vehicleId;
	private final int dealerId;
	private final String serviceList;
	private final long bookingDate;
	private final String requirement;
	private final int activityId;
	private final String agentId;

	SubmitBookingTask(BookingServeActivity activity, int vehicleId, int dealerId, String serviceList, long bookingDate,
			String requirement, int activityId, String agentId, String remark) {
		this.activity = activity;
		this.vehicleId = vehicleId;
		this.dealerId = dealerId;
		this.serviceList = serviceList;
		this.bookingDate = bookingDate;
		this.requirement = requirement;
		this.activityId = activityId;
		this.agentId = agentId;
	}

	@Override
	protected BookingOrderInfo doInBackground(Void... params) {
		String equipIds = activity.equipIdList == null ? "" : TextUtils.join(",", activity.equipIdList);
		return ServerRequest.post("bookings/add", BookingOrderInfo.class, "vehicleId", String.valueOf(vehicleId),
				"dealerId", String.valueOf(dealerId), "serviceList", serviceList, "bookingDate", String.valueOf(bookingDate),
				"userRequirement", requirement, "activityId", String.valueOf(activityId),
				"agentId", agentId == null ? "0" : agentId, "equipIds", equipIds);
	}

	@Override
	protected void onPostExecute(BookingOrderInfo result) {
		if (result == null || !result.isStatus() || result.getBooking() == null) {
			Toast.makeText(activity, result == null ? "网络连接失败" : result.getErrMsg(), Toast.LENGTH_LONG).show();
			return;
		}
		activity.bookingId = result.getBooking().getBookingId();
		for (WaitBookingEquip equip : activity.waitEquips) {
			activity.dbHelper.updateBookedEquip(equip.getId(), equip.getCount(), "1");
		}
		activity.setResult(7, new Intent().putExtra("actionFlag", String.valueOf(activityId)));
		Toast.makeText(activity, "预约已提交", Toast.LENGTH_SHORT).show();
		activity.openOrderInfo();
	}
}
