/*
 * Holds an order's status, several per-state time strings, money amounts and a nested record of
 * dealer contact numbers.
 */
package com.capgemini.app.bean;

public class OrderStatus {
    /**
     * These four money fields are public, so any code can read or overwrite them directly; only
     * totalMoney also has a getter, and the other three are reachable only as fields.
     */
    public String couponTotalMoney;
    public String dealerAmount;
    public String ownerAmount;
    public String totalMoney;
    private DealerInfo dealerInfo;
    /**
     * State times exist only for states 1, 4, 5, 6 and 7; there are no fields for any other state
     * number.
     */
    private String state1Time;
    private String state4Time;
    private String state5Time;
    private String state6Time;
    private String state7Time;
    private String status;

    public String getTotalMoney() {
        return totalMoney;
    }

    public DealerInfo getDealerInfo() {
        return dealerInfo;
    }

    public String getState1Time() {
        return state1Time;
    }

    public String getState4Time() {
        return state4Time;
    }

    public String getState5Time() {
        return state5Time;
    }

    public String getState6Time() {
        return state6Time;
    }

    public String getState7Time() {
        return state7Time;
    }

    public String getStatus() {
        return status;
    }

    public static class DealerInfo {
        private String lrAftersalesTel;
        private String lrSalesTel;

        public String getLrAftersalesTel() {
            return lrAftersalesTel;
        }

        public String getLrSalesTel() {
            return lrSalesTel;
        }
    }
}
