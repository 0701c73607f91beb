/*
 * Holds the full details of one booking: agent, dealer and vehicle fields, the booking date and
 * status, and a list of OrderItems, each behind a plain getter and setter. It does not extend
 * DataResultBase; BookingOrderInfo wraps it as its booking field, which is how it travels with a
 * result status.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or removing members changes it.
 */
public class BookingInfoServers implements Serializable{

	private String agentId;
	private String agentName;
	private String agentPhone;
	/**
	 * bookingDate is a long, and bookingId and bookingStatus are ints here, while BookingOrderList
	 * keeps bookingId and bookingStatus as Strings.
	 */
	private long bookingDate;
	private int bookingId;
	private int bookingStatus;
	private String dealerName;
	private String orderId;
	private String registerNumber;
	/**
	 * setOrderItems stores the given list reference and getOrderItems returns that same reference,
	 * so changes made through either show in both.
	 */
	private List<OrderItems> orderItems;
	private String imid;
	private String serviceList;
	private String userRequirement;
	private String vehiclePic;
	private String make;
	private String modelDesc;
	private boolean isEquipMent;
	
	
	/**
	 * Under JavaBeans naming, isEquipMent and setEquipMent form a property called equipMent while
	 * the field is named isEquipMent, so tools binding by accessor and tools binding by field see
	 * different names.
	 */
	public boolean isEquipMent() {
		return isEquipMent;
	}
	public void setEquipMent(boolean isEquipMent) {
		this.isEquipMent = isEquipMent;
	}
	public String getServiceList() {
		return serviceList;
	}
	public void setServiceList(String serviceList) {
		this.serviceList = serviceList;
	}
	public String getUserRequirement() {
		return userRequirement;
	}
	public void setUserRequirement(String userRequirement) {
		this.userRequirement = userRequirement;
	}
	public String getVehiclePic() {
		return vehiclePic;
	}
	public void setVehiclePic(String vehiclePic) {
		this.vehiclePic = vehiclePic;
	}
	public String getImid() {
		return imid;
	}
	public void setImid(String imid) {
		this.imid = imid;
	}
	public String getAgentId() {
		return agentId;
	}
	public String getAgentName() {
		return agentName;
	}
	public String getAgentPhone() {
		return agentPhone;
	}
	public long getBookingDate() {
		return bookingDate;
	}
	public int getBookingId() {
		return bookingId;
	}
	public int getBookingStatus() {
		return bookingStatus;
	}
	public String getDealerName() {
		return dealerName;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getRegisterNumber() {
		return registerNumber;
	}
	public List<OrderItems> getOrderItems() {
		return orderItems;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public void setAgentPhone(String agentPhone) {
		this.agentPhone = agentPhone;
	}
	public void setBookingDate(long bookingDate) {
		this.bookingDate = bookingDate;
	}
	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}
	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}
	public void setOrderItems(List<OrderItems> orderItems) {
		this.orderItems = orderItems;
	}
	public String getMake() {
		return make;
	}
	public void setMake(String make) {
		this.make = make;
	}
	public String getModelDesc() {
		return modelDesc;
	}
	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}
	
}
