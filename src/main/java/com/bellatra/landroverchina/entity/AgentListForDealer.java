/*
 * Describes one agent listed for a dealer: contact fields, a String and a Boolean form of the
 * agent flag, and an optional Bitmap for the picture. It extends DataResultBase for the status
 * flag and errMsg, and is not Serializable.
 */
package com.bellatra.landroverchina.entity;

import android.graphics.Bitmap;

public class AgentListForDealer extends DataResultBase {

	private int agentId;
	private String agentPic;
	private String fullName;
	private String isYourAgent;
	private String jobTitle;
	private String phone;
	private String wechatNo;
	private String dealerName;
	/**
	 * Boxed Boolean, so it is null until set, and unboxing it into a boolean would then throw
	 * NullPointerException; it is stored apart from isYourAgent and nothing keeps the two in step.
	 */
	private Boolean isYourAgentBool;
	/**
	 * Public as well as behind accessors, so callers may assign it directly; it holds a Bitmap
	 * object, separate from the agentPic String.
	 */
	public Bitmap bitmap;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public Boolean getIsYourAgentBool() {
		return isYourAgentBool;
	}
	public void setIsYourAgentBool(Boolean isYourAgentBool) {
		this.isYourAgentBool = isYourAgentBool;
	}
	public String getDealerName() {
		return dealerName;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public int getAgentId() {
		return agentId;
	}
	public String getAgentPic() {
		return agentPic;
	}
	public String getFullName() {
		return fullName;
	}
	public String getIsYourAgent() {
		return isYourAgent;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public String getPhone() {
		return phone;
	}
	public String getWechatNo() {
		return wechatNo;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public void setAgentPic(String agentPic) {
		this.agentPic = agentPic;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setIsYourAgent(String isYourAgent) {
		this.isYourAgent = isYourAgent;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setWechatNo(String wechatNo) {
		this.wechatNo = wechatNo;
	}
	/**
	 * Alias of getWechatNo and setWechatNo; both pairs read and write the same wechatNo field.
	 */
	public String getWechatNumber() {
		return wechatNo;
	}
	public void setWechatNumber(String wechatNumber) {
		this.wechatNo = wechatNumber;
	}
	
	
	
}
