/*
 * Holds one booking row: order and booking IDs, dealer name, booking date and status, all as
 * strings, plus the EquipOrderItems lines that were booked. EquipBookingOrder carries a list of
 * these rows. Each field has only a plain getter and setter with no checks, and the item list is
 * stored and returned as the same reference.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

/**
 * 预约列表
 */
public class EquipBookingList {
    //订单ID
    private String orderId;
    /**
     * 预约单ID
     */
    private String bookingId;
    //经销商名称
    private String dealerName;
    //预约订单详情
    private List<EquipOrderItems> orderItems;
    //预约时间
    private String bookingDate;
    //预约状态1,2,3
    private String bookingStatus;

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show through here; it is null
     * until setOrderItems runs.
     */
    public List<EquipOrderItems> getOrderItems() {
        return orderItems;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItems(List<EquipOrderItems> orderItems) {
        this.orderItems = orderItems;
    }

}
