/*
 * Links a workshop record id and an order id, both longs, to a vin and to a workshop number and
 * description string.
 */
package com.capgemini.app.bean;

public class ImTransparencyWorkshopVo {
    private long id;
    private long orderId;
    private String vin;
    private String workshopDesc;
    private String workshopNo;

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getVin() {
        return vin;
    }

    public String getWorkshopDesc() {
        return workshopDesc;
    }

    public String getWorkshopNo() {
        return workshopNo;
    }
}
