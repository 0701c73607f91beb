// Stand-in for the Intsig vehicle-licence scan SDK's ResultData: the fields read off a licence (the stand-in scanner's from stub.licence).
package com.intsig.vlcardscansdk;

import java.io.Serializable;

public class ResultData implements Serializable {
    private String plateNo;
    private String vin;
    private String engineNo;

    ResultData(String vin, String plateNo, String engineNo) {
        this.vin = vin;
        this.plateNo = plateNo;
        this.engineNo = engineNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineNo() {
        return engineNo;
    }
}
