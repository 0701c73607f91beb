/*
 * Request body for creating a chat room, carrying source, action, owner, name, gender, mobile,
 * brand and vin strings, all set once by the constructor and with no getters.
 */
package com.bellatra.lrapp.homeActivity.bean;

public class createChatRoomBody {

    private String source;
    private String action;
    private String owner;
    private String name;
    private String gender;
    private String mobile;
    private String brand;
    private String vin;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile; keep the
     * call sites in this order.
     */
    public createChatRoomBody(String source, String action, String owner, String name, String gender, String mobile, String brand, String vin) {
        this.source = source;
        this.action = action;
        this.owner = owner;
        this.name = name;
        this.gender = gender;
        this.mobile = mobile;
        this.brand = brand;
        this.vin = vin;
    }
}
