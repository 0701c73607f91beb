package com.bellatra.landroverchina.entity;

/**
 * The custom_content of a push message: the keys the push receiver looks for in it.
 */
public class CustomData {
    private String bookingId;
    private String vehicleId;
    private String type;
    private String status;

    public String getBookingId() {
        return bookingId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
