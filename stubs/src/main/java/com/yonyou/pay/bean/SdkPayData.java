// Stand-in for Yonyou pay's SdkPayData.
package com.yonyou.pay.bean;

public class SdkPayData {

    public static class IcbcFormBean {
    }
}
