/*
 * Holds a single int field, dicDis, exposed read-only.
 */
package com.capgemini.app.bean;

public class DMSCouponPayWay {
    private int dicDis;

    public int getDicDis() {
        return dicDis;
    }
}
