package com.capgemini.app.bean;

/**
 * Read-only name and address pair, both Strings, exposed through getters only.
 */
public class TakeAddressBean {
    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
