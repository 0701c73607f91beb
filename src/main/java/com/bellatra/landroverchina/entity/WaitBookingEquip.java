/*
 * Mutable model for one equipment line: count, mode, name, id, image path, insert time and price.
 * It also carries a selection flag. Only the flag has a non-default starting value.
 */
package com.bellatra.landroverchina.entity;

public class WaitBookingEquip {

	private int count;
	private String equipMode;
	private String equipName;
	private String id;
	private String imagePath;
	private String insertTime;
	/**
	 * Price is a float, so values such as 0.1 are stored approximately; format before display.
	 */
	private float price;
	/**
	 * Starts true, so a new instance counts as selected until setChecked(false) is called.
	 */
	private boolean isChecked = true;
	public int getCount() {
		return count;
	}
	public String getEquipMode() {
		return equipMode;
	}
	public String getEquipName() {
		return equipName;
	}
	public String getId() {
		return id;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	
	public String getInsertTime() {
		return insertTime;
	}
	public float getPrice() {
		return price;
	}
	/**
	 * The isChecked/setChecked pair makes the bean property "checked" rather than "isChecked".
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setEquipMode(String equipMode) {
		this.equipMode = equipMode;
	}
	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	
}
