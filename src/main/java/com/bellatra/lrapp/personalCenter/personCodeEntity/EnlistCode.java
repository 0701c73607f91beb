/*
 * Holder of a name and a phone number, filled through setters and exposing no getters.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

public class EnlistCode {

    private String name;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
