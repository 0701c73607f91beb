/*
 * Read-only strings named city_code, classa, classno, engine and engineno. A name-based mapper
 * needs incoming fields spelled exactly this way, including the snake_case name.
 */
package com.capgemini.app.bean;

public class CityCodeBean {
    private String city_code;
    private String classa;
    private String classno;
    private String engine;
    private String engineno;

    public String getCity_code() {
        return city_code;
    }

    public String getClassa() {
        return classa;
    }

    public String getClassno() {
        return classno;
    }

    public String getEngine() {
        return engine;
    }

    public String getEngineno() {
        return engineno;
    }
}
