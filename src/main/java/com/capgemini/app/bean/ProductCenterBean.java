/*
 * Holds one product's id, home URL, name, title and subtitle as strings, each readable through a
 * getter and never changed by the class.
 */
package com.capgemini.app.bean;

public class ProductCenterBean {
    private String id;
    private String productHomeUrl;
    private String productName;
    private String productSubTitle;
    private String productTitle;

    public String getId() {
        return id;
    }

    public String getProductHomeUrl() {
        return productHomeUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSubTitle() {
        return productSubTitle;
    }

    public String getProductTitle() {
        return productTitle;
    }
}
