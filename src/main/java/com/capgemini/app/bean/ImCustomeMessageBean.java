/*
 * Pairs an int type with a raw Map payload, so callers must cast the values they read.
 */
package com.capgemini.app.bean;

import java.util.Map;

public class ImCustomeMessageBean {
    private int type;
    private Map data;

    public int getType() {
        return type;
    }

    public Map getData() {
        return data;
    }
}
