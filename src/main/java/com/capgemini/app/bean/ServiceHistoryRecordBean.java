package com.capgemini.app.bean;

import java.io.Serializable;

public class ServiceHistoryRecordBean implements Serializable {
    private String bookingType;
    private double endLat;
    private double endLng;
    private String endPoiAddress;
    private String endPoiName;
    private String goDateTime;
    private Long id;
    private String serviceBookingDealerName;
    private String serviceBookingVin;
    private double startLat;
    private double startLng;
    private String startPoiAddress;
    private String startPoiName;
    private String takeTosendNo;
    private String takeTosendStatus;
    private Integer takeTosendType;

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getEndPoiAddress() {
        return endPoiAddress;
    }

    public void setEndPoiAddress(String endPoiAddress) {
        this.endPoiAddress = endPoiAddress;
    }

    public String getEndPoiName() {
        return endPoiName;
    }

    public void setEndPoiName(String endPoiName) {
        this.endPoiName = endPoiName;
    }

    public String getGoDateTime() {
        return goDateTime;
    }

    public void setGoDateTime(String goDateTime) {
        this.goDateTime = goDateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceBookingDealerName() {
        return serviceBookingDealerName;
    }

    public void setServiceBookingDealerName(String serviceBookingDealerName) {
        this.serviceBookingDealerName = serviceBookingDealerName;
    }

    public String getServiceBookingVin() {
        return serviceBookingVin;
    }

    public void setServiceBookingVin(String serviceBookingVin) {
        this.serviceBookingVin = serviceBookingVin;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getStartPoiAddress() {
        return startPoiAddress;
    }

    public void setStartPoiAddress(String startPoiAddress) {
        this.startPoiAddress = startPoiAddress;
    }

    public String getStartPoiName() {
        return startPoiName;
    }

    public void setStartPoiName(String startPoiName) {
        this.startPoiName = startPoiName;
    }

    public String getTakeTosendNo() {
        return takeTosendNo;
    }

    public void setTakeTosendNo(String takeTosendNo) {
        this.takeTosendNo = takeTosendNo;
    }

    public String getTakeTosendStatus() {
        return takeTosendStatus;
    }

    public void setTakeTosendStatus(String takeTosendStatus) {
        this.takeTosendStatus = takeTosendStatus;
    }

    public Integer getTakeTosendType() {
        return takeTosendType;
    }

    public void setTakeTosendType(Integer takeTosendType) {
        this.takeTosendType = takeTosendType;
    }
}
