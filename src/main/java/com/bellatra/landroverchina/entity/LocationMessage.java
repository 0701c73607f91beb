/*
 * Keeps one location record (address, detailed address, time text, latitude and longitude) in a
 * single static instance shared across the process. getLocalMessage creates that instance on first
 * use. getInstance only returns whatever is held, and setInstance replaces it, so the three static
 * methods all act on the same slot.
 */
package com.bellatra.landroverchina.entity;

import java.io.Serializable;

public class LocationMessage implements Serializable {
    /**
     * Fixed version id for Java serialization; the static instance slot is not written out with an
     * object.
     */
    private static final long serialVersionUID = 5352L;
    private String localAddr;
    private String localDetellAddr;
    private String localTime;
    /**
     * The field name starts with a capital L, but its accessors are getLocalLatitude and
     * setLocalLatitude.
     */
    private double LocalLatitude;
    private double localLongItude;

    //本地静态变量的单例模式
    private static LocationMessage instance = null;

    /**
     * Never creates an object: returns null until getLocalMessage or setInstance has put one in
     * the slot.
     */
    public static LocationMessage getInstance() {
        return instance;
    }

    public static void setInstance(LocationMessage instance) {
        LocationMessage.instance = instance;
    }

    /**
     * The check and the creation run under the class lock, so two threads calling this together
     * get the same object rather than two.
     */
    public static synchronized LocationMessage getLocalMessage() {
        if (instance == null) {
            instance = new LocationMessage();
        }
        return instance;
    }


    public String getLocalAddr() {
        return localAddr;
    }

    public String getLocalDetellAddr() {
        return localDetellAddr;
    }

    public double getLocalLatitude() {
        return LocalLatitude;
    }

    public double getLocalLongItude() {
        return localLongItude;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalAddr(String localAddr) {
        this.localAddr = localAddr;
    }

    public void setLocalDetellAddr(String localDetellAddr) {
        this.localDetellAddr = localDetellAddr;
    }

    public void setLocalLatitude(double localLatitude) {
        LocalLatitude = localLatitude;
    }

    public void setLocalLongItude(double localLongItude) {
        this.localLongItude = localLongItude;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }
}
