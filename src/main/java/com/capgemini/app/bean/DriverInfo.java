/*
 * Holds driver display details: driverName, driveingAge and mob as strings, drivingCount as an
 * int, starLever as a double, and a head thumbnail URL, all read-only.
 */
package com.capgemini.app.bean;

public class DriverInfo {
    private String driveingAge;
    private String driverName;
    private int drivingCount;
    private String headThumbUrl;
    private String mob;
    private double starLever;

    public String getDriveingAge() {
        return driveingAge;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getDrivingCount() {
        return drivingCount;
    }

    public String getHeadThumbUrl() {
        return headThumbUrl;
    }

    public String getMob() {
        return mob;
    }

    public double getStarLever() {
        return starLever;
    }
}
