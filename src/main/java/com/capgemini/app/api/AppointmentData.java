/*
 * Typed request body for submitAppointment in ServiceApi. It has setters only and is read by Gson,
 * which serializes each field under its own name.
 */
package com.capgemini.app.api;

public class AppointmentData {

    /**
     * Field names are the JSON keys sent to the server, so renaming a field changes the request.
     */
    private String appType;
    private String fromType;
    /**
     * Unset int, double and float fields are still sent, as 0. Unset strings stay null and are
     * left out by the default Gson instance that the converter factory builds.
     */
    private int userId;
    private String customerName;
    /**
     * Licence, VIN, dealer and mobile values are plain strings with no checks here; whatever is
     * set is sent.
     */
    private String serviceBookingLicense;
    private String serviceBookingVin;
    private String bookingType;
    private String serviceBookingDealerCode;
    private String serviceBookingDealerName;
    private String serviceBookingMobileNo;
    private String serviceBookingCreateDate;
    private String bookingDate;
    private String bookingTime;
    /**
     * Dates and times are carried as strings, so their format is whatever the caller sets.
     */
    private String goDateTime;
    private String takeTime;
    /**
     * The start point is given as coordinates plus a place name and address. The end point below
     * uses the same four-field layout.
     */
    private double startLat;
    private double startLng;
    private String startPoiName;
    private String startPoiAddress;
    private double endLat;
    private double endLng;
    private String endPoiName;
    private String endPoiAddress;
    private int takeTosendType;
    /**
     * totalTime, totalMoney and mileage have the same types as the FeeDetails getters, so an
     * estimateFees result can be copied straight in.
     */
    private int totalTime;
    /**
     * A float holds only about seven significant decimal digits, so larger money values lose their
     * cents.
     */
    private float totalMoney;
    private int mileage;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setServiceBookingLicense(String serviceBookingLicense) {
        this.serviceBookingLicense = serviceBookingLicense;
    }

    public void setServiceBookingVin(String serviceBookingVin) {
        this.serviceBookingVin = serviceBookingVin;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public void setServiceBookingDealerCode(String serviceBookingDealerCode) {
        this.serviceBookingDealerCode = serviceBookingDealerCode;
    }

    public void setServiceBookingDealerName(String serviceBookingDealerName) {
        this.serviceBookingDealerName = serviceBookingDealerName;
    }

    public void setServiceBookingMobileNo(String serviceBookingMobileNo) {
        this.serviceBookingMobileNo = serviceBookingMobileNo;
    }

    public void setServiceBookingCreateDate(String serviceBookingCreateDate) {
        this.serviceBookingCreateDate = serviceBookingCreateDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setGoDateTime(String goDateTime) {
        this.goDateTime = goDateTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartPoiName(String startPoiName) {
        this.startPoiName = startPoiName;
    }

    public void setStartPoiAddress(String startPoiAddress) {
        this.startPoiAddress = startPoiAddress;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndPoiName(String endPoiName) {
        this.endPoiName = endPoiName;
    }

    public void setEndPoiAddress(String endPoiAddress) {
        this.endPoiAddress = endPoiAddress;
    }

    public void setTakeTosendType(int takeTosendType) {
        this.takeTosendType = takeTosendType;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
