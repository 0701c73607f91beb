/*
 * Holds the name, mobile number, avatar URL and id of one dealer SA entry as strings; the class
 * has only getters, so callers can read them but not change them through it.
 */
package com.capgemini.app.bean;

public class CollectListBean {
    private String dealerSaAvatarUrl;
    private String dealerSaMobileNo;
    private String dealerSaName;
    private String id;

    public String getDealerSaAvatarUrl() {
        return dealerSaAvatarUrl;
    }

    public String getDealerSaMobileNo() {
        return dealerSaMobileNo;
    }

    public String getDealerSaName() {
        return dealerSaName;
    }

    public String getId() {
        return id;
    }
}
