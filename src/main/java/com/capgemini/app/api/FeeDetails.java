/*
 * Response payload of estimateFees, filled by Gson from JSON keys that match the field names; any
 * missing key leaves its field at 0.
 */
package com.capgemini.app.api;

public class FeeDetails {

    private int mileage;
    private float totalMoney;
    private int totalTime;

    public int getMileage() {
        return mileage;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
