/*
 * Wraps a list of EquipBookingList bookings together with a server timestamp on top of
 * DataResultBase. serverTime reads 0 until its setter runs, and the list stays null until it is
 * set.
 */
package com.bellatra.landroverchina.entity;

import java.util.List;

public class EquipBookingOrder extends DataResultBase {
    private List<EquipBookingList> bookingList;
    private long serverTime;

    public List<EquipBookingList> getBookingList() {
        return this.bookingList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setBookingList(List<EquipBookingList> bookingList) {
        this.bookingList = bookingList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
