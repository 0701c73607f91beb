/*
 * Holds a city's full and short codes and its name, plus its province's code and name. The one
 * constructor sets all five, and no accessors are declared.
 */
package com.bellatra.lrapp.entity;

public class CityBean {

    private String cityCode;
    private String shortCityCode;
    private String cityName;
    private String proCode;
    private String proName;

    public CityBean(String cityCode, String shortCityCode, String cityName, String proCode, String proName) {
        this.cityCode = cityCode;
        this.shortCityCode = shortCityCode;
        this.cityName = cityName;
        this.proCode = proCode;
        this.proName = proName;
    }
}
