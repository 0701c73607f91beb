package com.capgemini.app.bean;

/**
 * Holds one String dictionary name for a used-car type, read through its getter.
 */
public class UsedCarTypeBean {
    private String dicName;

    public String getDicName() {
        return dicName;
    }
}
