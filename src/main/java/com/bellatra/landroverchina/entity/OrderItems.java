/*
 * Holds one order line: commodity code, name, price, quantity, thumbnail path and unit, each
 * stored as a string with a plain getter and setter. It mirrors EquipOrderItems field for field.
 * The two are still distinct types, and one cannot be passed where the other is expected.
 */
package com.bellatra.landroverchina.entity;

public class OrderItems {

	/**
	 * 商品编号
	 */
	private String commodityCode;
	/**
	 * 商品名称
	 */
	private String commodityName;
	/**
	 * 商品价格
	 */
	private String commodityPrice;
	/**
	 * 商品数量
	 */
	private String quantity;
	/**
	 * 商品图片地址
	 */
	private String smallImagePath;
	/**
	 * 商品单位
	 */
	private String unit;

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityPrice() {
		return commodityPrice;
	}

	public void setCommodityPrice(String commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

	/**
	 * Quantity is text, so arithmetic such as "3" times a price needs parsing first, and the
	 * caller must handle null or non-digit text.
	 */
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getSmallImagePath() {
		return smallImagePath;
	}

	public void setSmallImagePath(String smallImagePath) {
		this.smallImagePath = smallImagePath;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
