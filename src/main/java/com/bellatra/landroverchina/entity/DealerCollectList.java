/*
 * Holds one dealer entry with address, agent count, phone, coordinates, picture and that dealer's
 * ActivityInfo list, each behind a plain getter and setter. It is a separate class from
 * DealerMessage, which has these same fields and more, so no values are shared or converted
 * between them.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;
import java.util.List;

public class DealerCollectList implements Serializable{

	/**
	 * Same value as DealerMessage's UID; each class's UID is checked only against its own
	 * serialized form, so the match has no effect.
	 */
	private static final long serialVersionUID = 5211128415918557352L;
	private String address;
	private int agentCount;
	private int dealerId;
	private String dealerName;
	private int exsitedYourAgent;
	private String phone;
	/**
	 * lat and lng are floats, which hold about seven significant digits; for example, a value near
	 * 31 is kept only to within about 0.000002.
	 */
	private float lat;
	private float lng;
	private List<ActivityInfo> userActivityList;
	private String dealerPic; 
	public String getAddress() {
		return address;
	}
	public int getAgentCount() {
		return agentCount;
	}
	
	public int getDealerId() {
		return dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public int getExsitedYourAgent() {
		return exsitedYourAgent;
	}
	public String getPhone() {
		return phone;
	}
	public float getLat() {
		return lat;
	}
	public float getLng() {
		return lng;
	}
	
	public List<ActivityInfo> getUserActivityList() {
		return userActivityList;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAgentCount(int agentCount) {
		this.agentCount = agentCount;
	}
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setExsitedYourAgent(int exsitedYourAgent) {
		this.exsitedYourAgent = exsitedYourAgent;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setLat(float lat) {
		this.lat = lat;
	}
	public void setLng(float lng) {
		this.lng = lng;
	}
	
	public void setUserActivityList(List<ActivityInfo> userActivityList) {
		this.userActivityList = userActivityList;
	}
	public String getDealerPic() {
		return dealerPic;
	}
	public void setDealerPic(String dealerPic) {
		this.dealerPic = dealerPic;
	}
	
	
}
