/*
 * Response of the comment submit call, holding only a result code.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class manyiduTjBean {

    private int code;

    public int getCode() {
        return code;
    }
}
