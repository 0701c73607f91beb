/*
 * Mutable holder for the result of an action on a booking. It carries ids, a status code, flags
 * and a push marker, each read and written through a plain getter and setter pair with no checks.
 */
package com.bellatra.landroverchina.entity;

public class ActionResultInfo {
	private int bookingId;
	/**
	 * This class does not extend DataResultBase, so status here is an int code rather than the
	 * success boolean used there; unset int fields read as 0.
	 */
	private int status;
	private int vehicleId;
	private int forward;
	private String flage;
	private String remindId;
	private int isPush;
	
	public int getForward() {
		return forward;
	}
	public void setForward(int forward) {
		this.forward = forward;
	}
	public int getBookingId() {
		return bookingId;
	}
	public int getStatus() {
		return status;
	}
	public int getVehicleId() {
		return vehicleId;
	}
	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}
	public String getFlage() {
		return flage;
	}
	public void setFlage(String flage) {
		this.flage = flage;
	}
	public String getRemindId() {
		return remindId;
	}
	public void setRemindId(String remindId) {
		this.remindId = remindId;
	}
	public int getIsPush() {
		return isPush;
	}
	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}
	
	
}
