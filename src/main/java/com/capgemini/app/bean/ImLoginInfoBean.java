/*
 * Wraps an IM customer id and a userSig string one level down; if the nested object was never set,
 * getImCustomerVo returns null.
 */
package com.capgemini.app.bean;

public class ImLoginInfoBean {
    private ImCustomerVoBean imCustomerVo;

    public ImCustomerVoBean getImCustomerVo() {
        return imCustomerVo;
    }

    public static class ImCustomerVoBean {
        private String customerImId;
        private String userSig;

        public String getCustomerImId() {
            return customerImId;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
