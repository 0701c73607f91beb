/*
 * Holds one payment history entry: amount, car, dealer, statement and trade identifiers, and a
 * list of coupon names, all read-only through getters.
 */
package com.capgemini.app.bean;

import java.util.List;

public class PayHistoryBean {
    private String amountPayable;
    private String carModel;
    private String carNo;
    private List<CouponInfoListBean> couponInfoList;
    private String dealerName;
    private String estimateNo;
    /**
     * isFinish is an int while isOnlinePay is a String, so the two flags are tested differently;
     * an unset isFinish reads 0 and an unset isOnlinePay reads null.
     */
    private int isFinish;
    private String isOnlinePay;
    private String launchTime;
    private String saName;
    private String saPhone;
    private String statementNo;
    private String title;
    private String totalMiles;
    private String tradeId;
    private String vin;

    public String getAmountPayable() {
        return amountPayable;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNo() {
        return carNo;
    }

    /**
     * Returns the coupon list itself, not a copy; null when none was set.
     */
    public List<CouponInfoListBean> getCouponInfoList() {
        return couponInfoList;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getEstimateNo() {
        return estimateNo;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public String getIsOnlinePay() {
        return isOnlinePay;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public String getSaName() {
        return saName;
    }

    public String getSaPhone() {
        return saPhone;
    }

    public String getStatementNo() {
        return statementNo;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalMiles() {
        return totalMiles;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Holds only a coupon name; unlike PayBean's coupon type it is not Serializable.
     */
    public static class CouponInfoListBean {
        private String couponName;

        public String getCouponName() {
            return couponName;
        }
    }
}
