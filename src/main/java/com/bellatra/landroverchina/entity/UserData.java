/*
 * Plain holder for four string values: imid, picPath, shotName and mCustomerId, each with a getter
 * and setter and no validation.
 */
package com.bellatra.landroverchina.entity;

public class UserData {
	private String imid;
	private String picPath;
	private String shotName;
	private String mCustomerId;
	public String getImid() {
		return imid;
	}
	public String getPicPath() {
		return picPath;
	}
	public String getShotName() {
		return shotName;
	}
	/**
	 * Accessor names keep the field's leading "m" exactly, as getmCustomerId and setmCustomerId.
	 */
	public String getmCustomerId() {
		return mCustomerId;
	}
	
	
	public void setImid(String imid) {
		this.imid = imid;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setShotName(String shotName) {
		this.shotName = shotName;
	}
	public void setmCustomerId(String mCustomerId) {
		this.mCustomerId = mCustomerId;
	}
	
	
}
