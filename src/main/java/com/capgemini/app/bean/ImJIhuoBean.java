/*
 * Holds a single workshopStatus string, read-only.
 */
package com.capgemini.app.bean;

public class ImJIhuoBean {
    private String workshopStatus;

    public String getWorkshopStatus() {
        return workshopStatus;
    }
}
