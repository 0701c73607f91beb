/*
 * Holds one reminder: ids, a type, a title, a URL and an int imags. It is Serializable, but
 * DataResultBase's status and errMsg are not written by Java serialization.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

public class AlertMessageInfo extends DataResultBase implements Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private int resid;
	private String remindType;
	private String title;
	private String remindURL;
	/**
	 * Public as well as behind getImags and setImags, so it can be changed without the setter; it
	 * reads as 0 until set.
	 */
	public int imags;
	
	public int getId() {
		return id;
	}
	public int getResid() {
		return resid;
	}
	public void setResid(int resid) {
		this.resid = resid;
	}
	public String getRemindType() {
		return remindType;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRemindURL() {
		return remindURL;
	}
	public void setRemindURL(String remindURL) {
		this.remindURL = remindURL;
	}
	public int getImags() {
		return imags;
	}
	public void setImags(int imags) {
		this.imags = imags;
	}
	
	
}
