package com.capgemini.app.bean;

import java.util.List;

/**
 * Read-only bill summary with drive time, mileage, road segments, fee items, and total, payable
 * and voucher amounts.
 */
public class BillDetail {
    private int driveTime;
    private List<DrivingRoad> drivingRoads;
    private List<FeeItem> feeItems;
    private double mileage;
    /**
     * Money amounts are Strings and need parsing before any arithmetic. Mileage is a double and
     * driveTime an int; neither unit is given here.
     */
    private String shouldPayFee;
    private String totalMoney;
    private String voucherAmount;

    public int getDriveTime() {
        return driveTime;
    }

    public List<DrivingRoad> getDrivingRoads() {
        return drivingRoads;
    }

    public List<FeeItem> getFeeItems() {
        return feeItems;
    }

    public double getMileage() {
        return mileage;
    }

    public String getShouldPayFee() {
        return shouldPayFee;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }
}
