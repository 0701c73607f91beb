/*
 * Holds an int icon value, a name and a code; the class has no setters, so all three are set only
 * in the constructor.
 */
package com.capgemini.app.bean;

public class DashboardBean {
    private int icon;
    private String name;
    private String code;

    public DashboardBean(int icon, String name, String code) {
        this.icon = icon;
        this.name = name;
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
