// Stand-in for the lljjcoder city picker's CityBean.
package com.lljjcoder.city_20170724.bean;

public class CityBean {

    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
