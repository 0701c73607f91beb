/*
 * One point whose lat and lng are strings, unlike the doubles in DriverLocation.
 */
package com.capgemini.app.bean;

public class DrivingRoad {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
