/*
 * Holds a dictionary entry's code and description, readable only through its two getters.
 */
package com.bellatra.lrapp;

public class DicConfig {

    private String dicCode;
    private String dicDesc;

    public String getDicCode() {
        return dicCode;
    }

    public String getDicDesc() {
        return dicDesc;
    }
}
