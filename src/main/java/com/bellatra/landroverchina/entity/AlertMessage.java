/*
 * Wraps a list of AlertMessageInfo reminders with a long serverTime plus the inherited status and
 * errMsg; the setter keeps the list reference it is given.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class AlertMessage extends DataResultBase{
	private long serverTime;
	private List<AlertMessageInfo> remindList;
	public long getServerTime() {
		return serverTime;
	}
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	public List<AlertMessageInfo> getRemindList() {
		return remindList;
	}
	public void setRemindList(List<AlertMessageInfo> remindList) {
		this.remindList = remindList;
	}
	
}
