/*
 * Immutable pairing of an int icon and a name, both fixed by the constructor and only read
 * afterwards.
 */
package com.capgemini.app.bean;

public class CarItemBean {
    private int icon;
    private String name;

    public CarItemBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
