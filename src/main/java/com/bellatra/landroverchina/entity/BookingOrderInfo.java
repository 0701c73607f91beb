/*
 * Wraps one BookingInfoServers as its booking field and adds the inherited status and errMsg.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

public class BookingOrderInfo extends DataResultBase implements Serializable{
	private BookingInfoServers booking;

	public BookingInfoServers getBooking() {
		return booking;
	}

	public void setBooking(BookingInfoServers booking) {
		this.booking = booking;
	}

	
}
