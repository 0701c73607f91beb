/*
 * One fee, with the money as a string and an int type code.
 */
package com.capgemini.app.bean;

public class FeeItem {
    private String money;
    private int type;

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }
}
