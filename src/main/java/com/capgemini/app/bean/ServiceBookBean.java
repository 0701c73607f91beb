/*
 * Read-only snapshot of a service booking setup: the customer name, the chosen dealer's code,
 * name, address and coordinates, contact numbers, a booking status number, and a list of service
 * types. Each service type is a code/name pair held in ServiceTypeBean. Every value is reached
 * only through getters, because the class declares no setters or constructor logic.
 */
package com.capgemini.app.bean;

import java.util.List;

public class ServiceBookBean {
    private String customerName;
    private String dealerDetailAddress;
    private double dealerLatitude;
    private double dealerLongitude;
    private String defaultDealerService;
    private String jaAfterSalesTel;
    private String serviceBookingDealerCode;
    private String serviceBookingDealerName;
    private String serviceBookingMobileNo;
    private int serviceBookingStatusMrak;
    /**
     * Null until filled, because nothing here defaults it to an empty list; check for null before
     * iterating.
     */
    private List<ServiceTypeBean> serviceType;

    public String getCustomerName() {
        return customerName;
    }

    public String getDealerDetailAddress() {
        return dealerDetailAddress;
    }

    public double getDealerLatitude() {
        return dealerLatitude;
    }

    public double getDealerLongitude() {
        return dealerLongitude;
    }

    public String getDefaultDealerService() {
        return defaultDealerService;
    }

    public String getJaAfterSalesTel() {
        return jaAfterSalesTel;
    }

    public String getServiceBookingDealerCode() {
        return serviceBookingDealerCode;
    }

    public String getServiceBookingDealerName() {
        return serviceBookingDealerName;
    }

    public String getServiceBookingMobileNo() {
        return serviceBookingMobileNo;
    }

    public int getServiceBookingStatusMrak() {
        return serviceBookingStatusMrak;
    }

    public List<ServiceTypeBean> getServiceType() {
        return serviceType;
    }

    /**
     * One selectable service type, pairing a dictionary code with its display name.
     */
    public static class ServiceTypeBean {
        private String dicCode;
        private String dicName;

        public String getDicCode() {
            return dicCode;
        }

        public String getDicName() {
            return dicName;
        }
    }
}
