/*
 * Records one vehicle entry with carNo, carType, engineNo, id, and both vin and shortVin strings;
 * nothing here derives shortVin from vin.
 */
package com.capgemini.app.bean;

public class HistoryBean {
    private String carNo;
    private String carType;
    private String engineNo;
    private String id;
    private String shortVin;
    private String vin;

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getId() {
        return id;
    }

    public String getShortVin() {
        return shortVin;
    }

    public String getVin() {
        return vin;
    }
}
