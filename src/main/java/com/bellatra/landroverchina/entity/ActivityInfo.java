/*
 * Carries one activity record together with its dealer, vehicle and user fields, as private fields
 * each exposed by a getter and setter that store and return the value unchanged. It extends
 * DataResultBase, so an instance also has the inherited status flag and errMsg. It implements
 * Serializable, and lists of it are held by ActivtiyAction, DealerCollectList and DealerMessage.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

/**
 * DataResultBase is not Serializable, so Java serialization writes only the fields declared here;
 * on reading, DataResultBase's implicit no-arg constructor resets status and errMsg to false and
 * null.
 */
public class ActivityInfo extends DataResultBase implements Serializable{
	/**
	 * Declared explicitly so the runtime does not derive a UID from the class structure; editing
	 * fields does not by itself change it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Flags such as activityEnabled, activityVisible, enabled, isOpen and visible are kept as
	 * Strings, so the setters accept any text or null and no value range is enforced here.
	 */
	private String activityEnabled;
	private int activityId;
	private String activityUrl;
	private String activityVisible;
	private String bigPicPath;  
	
	private String brandStr;
	/**
	 * createDate and serverTime are plain Strings here, whereas ActivtiyAction keeps its
	 * serverTime as a long; nothing here converts between the two.
	 */
	private String createDate;
	private String creater;
	private String dealerAddress;
	private int dealerId;
	private String dealerName;
	private String enabled;
	/**
	 * Int fields such as activityId, dealerId, exsitedYourAgent and id read as 0 until set, so a 0
	 * cannot be told apart from a value that was never supplied.
	 */
	private int exsitedYourAgent;
	private int id;
	private String isArrival;
	private String isCollect;
	private String isFactory;
	private String isOpen;
	private String serverTime;
	private String smallPicPath;
	private String subtitle;
	private String title;
	private String userId;
	private String vin;
	private String visible;
	public String getActivityEnabled() {
		return activityEnabled;
	}
	public int getActivityId() {
		return activityId;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public String getActivityVisible() {
		return activityVisible;
	}
	public String getBigPicPath() {
		return bigPicPath;
	}
	public String getBrandStr() {
		return brandStr;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getCreater() {
		return creater;
	}
	public String getDealerAddress() {
		return dealerAddress;
	}
	public int getDealerId() {
		return dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public String getEnabled() {
		return enabled;
	}
	public int getExsitedYourAgent() {
		return exsitedYourAgent;
	}
	public int getId() {
		return id;
	}
	public String getIsArrival() {
		return isArrival;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public String getIsFactory() {
		return isFactory;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public String getServerTime() {
		return serverTime;
	}
	public String getSmallPicPath() {
		return smallPicPath;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
	public String getUserId() {
		return userId;
	}
	public String getVin() {
		return vin;
	}
	public String getVisible() {
		return visible;
	}
	public void setActivityEnabled(String activityEnabled) {
		this.activityEnabled = activityEnabled;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setActivityVisible(String activityVisible) {
		this.activityVisible = activityVisible;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	public void setBrandStr(String brandStr) {
		this.brandStr = brandStr;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public void setExsitedYourAgent(int exsitedYourAgent) {
		this.exsitedYourAgent = exsitedYourAgent;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsArrival(String isArrival) {
		this.isArrival = isArrival;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public void setIsFactory(String isFactory) {
		this.isFactory = isFactory;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	
	
}
