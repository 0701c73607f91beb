/*
 * Mutable record of one service booking trip that Android components can pass to each other as a
 * Parcelable. It holds start and end coordinates, POI names and addresses, dealer, VIN, goDateTime
 * and takeTosend details. writeToParcel flattens the sixteen fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The nullable
 * Long and Integer fields travel through writeValue/readValue so that null survives the round
 * trip.
 */
package com.capgemini.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceHistoryRecordBean implements Parcelable {
    private String bookingType;
    private double endLat;
    private double endLng;
    private String endPoiAddress;
    private String endPoiName;
    private String goDateTime;
    /**
     * Boxed Long so an absent id stays null; for the same reason it is parcelled with writeValue
     * rather than writeLong.
     */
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

    /**
     * No-arg constructor that leaves every field at its default, so callers can fill the record
     * through setters.
     */
    public ServiceHistoryRecordBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field here without the matching change there
     * shifts every later value, for example reading a String where a double was written.
     */
    protected ServiceHistoryRecordBean(Parcel in) {
        bookingType = in.readString();
        endLat = in.readDouble();
        endLng = in.readDouble();
        endPoiAddress = in.readString();
        endPoiName = in.readString();
        goDateTime = in.readString();
        // readValue yields null when null was written, so the cast keeps id nullable.
        id = (Long) in.readValue(Long.class.getClassLoader());
        serviceBookingDealerName = in.readString();
        serviceBookingVin = in.readString();
        startLat = in.readDouble();
        startLng = in.readDouble();
        startPoiAddress = in.readString();
        startPoiName = in.readString();
        takeTosendNo = in.readString();
        takeTosendStatus = in.readString();
        takeTosendType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * This order defines the layout the Parcel constructor expects: a String, two doubles, three
     * Strings, the Long id, two Strings, two doubles, four Strings, then the Integer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingType);
        dest.writeDouble(endLat);
        dest.writeDouble(endLng);
        dest.writeString(endPoiAddress);
        dest.writeString(endPoiName);
        dest.writeString(goDateTime);
        dest.writeValue(id);
        dest.writeString(serviceBookingDealerName);
        dest.writeString(serviceBookingVin);
        dest.writeDouble(startLat);
        dest.writeDouble(startLng);
        dest.writeString(startPoiAddress);
        dest.writeString(startPoiName);
        dest.writeString(takeTosendNo);
        dest.writeString(takeTosendStatus);
        // writeValue tags the value with its type, so a null takeTosendType is read back as null
        // instead of 0.
        dest.writeValue(takeTosendType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray makes typed arrays for bulk unparcelling.
     */
    public static final Creator<ServiceHistoryRecordBean> CREATOR = new Creator<ServiceHistoryRecordBean>() {
        @Override
        public ServiceHistoryRecordBean createFromParcel(Parcel in) {
            return new ServiceHistoryRecordBean(in);
        }

        @Override
        public ServiceHistoryRecordBean[] newArray(int size) {
            return new ServiceHistoryRecordBean[size];
        }
    };
}
