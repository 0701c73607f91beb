/*
 * Holds a single id string, read through one getter.
 */
package com.capgemini.app.bean;

public class RsaOrderBean {
    private String id;

    public String getId() {
        return id;
    }
}
