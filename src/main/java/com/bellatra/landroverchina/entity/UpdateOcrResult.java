package com.bellatra.landroverchina.entity;

import java.io.Serializable;

/**
 * What was read from a photo of the vehicle licence: owner's name, VIN and licence number.
 */
public class UpdateOcrResult extends DataResultBase implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String vin;
    private String cardno;

    public String getName() {
        return name;
    }

    public String getVin() {
        return vin;
    }

    public String getCardno() {
        return cardno;
    }
}
