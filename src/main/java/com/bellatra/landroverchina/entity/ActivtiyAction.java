package com.bellatra.landroverchina.entity;

import java.util.List;

/**
 * Not Serializable itself; only the ActivityInfo elements of its list are.
 */
public class ActivtiyAction extends DataResultBase{

	private long serverTime;
	/**
	 * Stays null until set, so callers must check it before iterating.
	 */
	private List<ActivityInfo> userActivityList;
	/**
	 * @return the serverTime
	 */
	public long getServerTime() {
		return serverTime;
	}
	/**
	 * @param serverTime the serverTime to set
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	/**
	 * @return the userActivityList
	 */
	public List<ActivityInfo> getUserActivityList() {
		return userActivityList;
	}
	/**
	 * @param userActivityList the userActivityList to set
	 */
	public void setUserActivityList(List<ActivityInfo> userActivityList) {
		this.userActivityList = userActivityList;
	}
	
	
}
