package com.capgemini.app.bean;

/**
 * Holds a single long id with a getter only, so a new instance reports 0.
 */
public class ServiceBean {
    private long id;

    public long getId() {
        return id;
    }
}
