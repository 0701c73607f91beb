/*
 * Read-only set of vehicle strings: carNo, carType, engineNo and vin. With no setters, only
 * reflection can fill them.
 */
package com.capgemini.app.bean;

public class BindCarBean {
    private String carNo;
    private String carType;
    private String engineNo;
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

    public String getVin() {
        return vin;
    }
}
