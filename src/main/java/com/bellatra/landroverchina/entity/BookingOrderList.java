/*
 * Summary row for one booking in a list, with agent phone, date, dealer, services and vehicle
 * fields behind plain accessors; CheckBookingOrderList holds a list of these.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * structure.
 */
public class BookingOrderList implements Serializable{

	private String agentPhone;
	/**
	 * Only bookingDate is numeric; bookingId, bookingStatus and vehicleId are Strings here, unlike
	 * the int bookingId and bookingStatus in BookingInfoServers, so comparing the two needs a
	 * conversion.
	 */
	private long bookingDate;
	private String bookingId;
	private String bookingStatus;
	private String dealerName;
	private String serviceList;
	private String vehicleId;
	private String vehiclePic;
	private String vin;
	public String getAgentPhone() {
		return agentPhone;
	}
	public long getBookingDate() {
		return bookingDate;
	}
	public String getBookingId() {
		return bookingId;
	}
	public String getBookingStatus() {
		return bookingStatus;
	}
	public String getDealerName() {
		return dealerName;
	}
	public String getServiceList() {
		return serviceList;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public String getVehiclePic() {
		return vehiclePic;
	}
	public String getVin() {
		return vin;
	}
	public void setAgentPhone(String agentPhone) {
		this.agentPhone = agentPhone;
	}
	public void setBookingDate(long bookingDate) {
		this.bookingDate = bookingDate;
	}
	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}
	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setServiceList(String serviceList) {
		this.serviceList = serviceList;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public void setVehiclePic(String vehiclePic) {
		this.vehiclePic = vehiclePic;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	
	
}
