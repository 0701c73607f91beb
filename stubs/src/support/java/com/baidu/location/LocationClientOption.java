// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client reports one fix per start whatever these say, so nothing is kept.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
