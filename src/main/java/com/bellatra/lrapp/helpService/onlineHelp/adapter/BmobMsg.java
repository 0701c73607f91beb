/*
 * Holds one chat message for the two adapters: its type, text, image path or URL, an optional
 * in-memory Bitmap, time string, unique id, direction and send status. Both adapters read msgType
 * and sendOrReceive to choose a layout, and msgStatus to decide between the resend icon and the
 * progress bar. Every field is a plain mutable value with no checks.
 */
package com.bellatra.lrapp.helpService.onlineHelp.adapter;

import android.graphics.Bitmap;

public class BmobMsg {
	/**
	 * Both adapters treat 0 as an image and draw any other value as text.
	 */
	private int msgType; // 消息类型
    private String msgTxt; // 消息文本
	private String bimapUrl; // 消息图片地址
	private String msgTime; // 消息的发送时间
	private String msguuId; // 消息唯一id
    private int sendOrReceive; //2:发送 其他:接收
	private String msgStatus; // 消息的发送状态,发送：success fail sending
	private Bitmap mBitmap;
	public String getMsguuId() {
		return msguuId;
	}

	public void setMsguuId(String msguuId) {
		this.msguuId = msguuId;
	}

	public String getBimapUrl() {
		return bimapUrl;
	}

	public void setBimapUrl(String bimapUrl) {
		this.bimapUrl = bimapUrl;
	}

	public String getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}

	public int getSendOrReceive() {
		return sendOrReceive;
	}

	public void setSendOrReceive(int sendOrReceive) {
		this.sendOrReceive = sendOrReceive;
	}

    public void setMsgTxt(String txt) {
		this.msgTxt = txt;
	}

	public String getMsgTxt() {
		return msgTxt;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMsgTime(String time) {
		this.msgTime = time;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/**
	 * Arguments arrive in a different order from the field declarations, so callers must match
	 * this signature rather than the field order.
	 */
	public BmobMsg(int msgType, Bitmap bitmap, String bimapUrl,String msgStatus, String msgTime,
				   String msgTxt,int sendOrReceive,String msguuId) {
		super();
		this.mBitmap = bitmap;
		this.bimapUrl = bimapUrl;
		this.msgStatus = msgStatus;
		this.msgTime = msgTime;
		this.msgType = msgType;
		this.msgTxt = msgTxt;
		this.sendOrReceive = sendOrReceive;
		this.msguuId = msguuId;
	}

}
