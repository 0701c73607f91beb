package com.bellatra.landroverchina.booking;

import android.database.Cursor;

import com.bellatra.landroverchina.data.DataHelper;

/**
 * The booking orders kept on the device, as the order list reads them.
 */
class BookingDao {

	/**
	 * type 0 the confirmed orders (status 2), 1 those not confirmed yet (1, or 8 while an adviser
	 * is assigned); vehicleId 0 for every vehicle. Columns: 0 id, 1 date, 2 status, 3 vehicle,
	 * 4 adviser's phone, 5 VIN, 6 services, 7 dealer, 8 vehicle picture.
	 */
	static Cursor queryOrders(int type, int vehicleId) {
		return DataHelper.getInstance().getReadableDatabase().rawQuery("SELECT booking_id, booking_date,"
				+ " booking_status, vehicle_id, agent_phone, vin, service_list, dealer_name, vehicle_pic FROM bookings"
				+ " WHERE (? = '0' AND booking_status = '2' OR ? = '1' AND booking_status IN ('1', '8'))"
				+ " AND (? = '0' OR vehicle_id = ?) ORDER BY booking_date DESC",
				new String[] {String.valueOf(type), String.valueOf(type), String.valueOf(vehicleId), String.valueOf(vehicleId)});
	}
}
