// Stand-in for the lljjcoder city picker's ProvinceBean.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
