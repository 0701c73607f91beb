/*
 * Wraps a list of BookingOrderList rows with a long serverTime and the inherited status and
 * errMsg; the list setter keeps the reference it is given.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class CheckBookingOrderList extends DataResultBase{
	private long serverTime;
	private List<BookingOrderList> bookingList;
	public long getServerTime() {
		return serverTime;
	}
	public List<BookingOrderList> getBookingList() {
		return bookingList;
	}
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	public void setBookingList(List<BookingOrderList> bookingList) {
		this.bookingList = bookingList;
	}
	
	
}
