/*
 * Holds one booked line inside an EquipBookingList: commodity code, name, price, quantity,
 * thumbnail path and unit, all as strings. It has the same fields and accessors as OrderItems but
 * is a separate type, so a change to one is not carried over to the other.
 */
package com.bellatra.landroverchina.entity;

/**
 * 预约订单详情
 */
public class EquipOrderItems {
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

    public String getCommodityName() {
        return commodityName;
    }

    /**
     * Price and quantity are both text, so a line total such as "2" times "150" = 300 has to be
     * parsed and multiplied by the caller, which must also handle null or non-digit values.
     */
    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public String getUnit() {
        return unit;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
