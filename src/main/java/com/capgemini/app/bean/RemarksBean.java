/*
 * Holds one dicName string, read through a single getter.
 */
package com.capgemini.app.bean;

public class RemarksBean {
    private String dicName;

    public String getDicName() {
        return dicName;
    }
}
