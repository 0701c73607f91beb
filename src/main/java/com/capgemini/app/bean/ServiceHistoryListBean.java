/*
 * Wraps a list of past service bookings. Each entry is a DataBean carrying the booking date and
 * time, type, dealer, licence, VIN and status, plus start and end points given as coordinates, POI
 * names and addresses. The same start, end and takeTosend fields also appear in
 * ServiceHistoryRecordBean, which can be parcelled; this class only exposes getters.
 */
package com.capgemini.app.bean;

import java.util.List;

public class ServiceHistoryListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One booking entry. Type and status each come as a raw value (bookingType,
     * serviceBookingStatus) beside a readable name (bookingTypeName, serviceBookingStatusName).
     */
    public static class DataBean {
        private String bookingDate;
        private String bookingTime;
        private String bookingType;
        private String bookingTypeName;
        private String carSeries;
        private String createTime;
        /**
         * End point as latitude/longitude doubles; unset values read 0.0, which cannot be told
         * apart from a real coordinate of zero.
         */
        private double endLat;
        private double endLng;
        private String endPoiAddress;
        private String endPoiName;
        private long id;
        private String serviceBookingDealerName;
        private String serviceBookingLicense;
        private String serviceBookingStatus;
        private String serviceBookingStatusName;
        private String serviceBookingVin;
        private double startLat;
        private double startLng;
        private String startPoiAddress;
        private String startPoiName;
        private String takeTosendNo;
        private String takeTosendStatus;
        /**
         * Boxed Integer rather than int, so a missing value stays null instead of collapsing to 0;
         * unboxing it without a null check throws NullPointerException.
         */
        private Integer takeTosendType;
        /**
         * Primitive boolean, so an absent value reads as false; it is exposed through
         * isTakeVehicle rather than a get-prefixed getter.
         */
        private boolean takeVehicle;

        public String getBookingDate() {
            return bookingDate;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public String getBookingType() {
            return bookingType;
        }

        public String getBookingTypeName() {
            return bookingTypeName;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getEndLat() {
            return endLat;
        }

        public double getEndLng() {
            return endLng;
        }

        public String getEndPoiAddress() {
            return endPoiAddress;
        }

        public String getEndPoiName() {
            return endPoiName;
        }

        public long getId() {
            return id;
        }

        public String getServiceBookingDealerName() {
            return serviceBookingDealerName;
        }

        public String getServiceBookingLicense() {
            return serviceBookingLicense;
        }

        public String getServiceBookingStatus() {
            return serviceBookingStatus;
        }

        public String getServiceBookingStatusName() {
            return serviceBookingStatusName;
        }

        public String getServiceBookingVin() {
            return serviceBookingVin;
        }

        public double getStartLat() {
            return startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public String getStartPoiAddress() {
            return startPoiAddress;
        }

        public String getStartPoiName() {
            return startPoiName;
        }

        public String getTakeTosendNo() {
            return takeTosendNo;
        }

        public String getTakeTosendStatus() {
            return takeTosendStatus;
        }

        public Integer getTakeTosendType() {
            return takeTosendType;
        }

        public boolean isTakeVehicle() {
            return takeVehicle;
        }
    }
}
