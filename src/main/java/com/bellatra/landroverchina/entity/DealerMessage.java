/*
 * Holds one dealer with address, agent count, images, a collected flag, a double destion value,
 * phone, coordinates and that dealer's ActivityInfo list, each behind a plain getter and setter.
 * DealerLists holds a list of these beside a DealerCollectList list.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;
import java.util.List;

public class DealerMessage implements Serializable{

	/**
	 * Same UID as DealerCollectList; it is checked per class, so the shared value links nothing.
	 */
	private static final long serialVersionUID = 5211128415918557352L;
	private String address;
	private int agentCount;
	private String bigImagePath;
	/**
	 * collected and exsitedYourAgent are ints that read as 0 until set, and no range is enforced
	 * on them.
	 */
	private int collected;
	private int dealerId;
	private String dealerName;
	/**
	 * destion is a double while lat and lng are floats, so mixing them in arithmetic widens the
	 * floats to double without recovering their lost precision.
	 */
	private double destion;
	private int exsitedYourAgent;
	private String phone;
	private float lat;
	private float lng;
	/**
	 * The setter stores the list reference as given, so later changes to that list show through
	 * getUserActivityList.
	 */
	private List<ActivityInfo> userActivityList;
	private String dealerPic; 
	public String getAddress() {
		return address;
	}
	public int getAgentCount() {
		return agentCount;
	}
	public String getBigImagePath() {
		return bigImagePath;
	}
	public int getCollected() {
		return collected;
	}
	
	public int getDealerId() {
		return dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public double getDestion() {
		return destion;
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
	public void setBigImagePath(String bigImagePath) {
		this.bigImagePath = bigImagePath;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setDestion(double destion) {
		this.destion = destion;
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
