/*
 * Holds an order's rights in two lists, rights offered with their own detail lines and detail
 * entries with status, time and a nested info record, plus a status string. Every class here
 * implements Serializable. Only check and text on OrderRightsBean have setters, so they are the
 * only state a caller can change after the object is filled.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class RsaRightsBean implements Serializable {
    private List<OrderRightsBean> orderRights;
    private List<OrderRightsDetailListBean> orderRightsDetailList;
    private String orderRightsStatus;

    public List<OrderRightsBean> getOrderRights() {
        return orderRights;
    }

    public List<OrderRightsDetailListBean> getOrderRightsDetailList() {
        return orderRightsDetailList;
    }

    public String getOrderRightsStatus() {
        return orderRightsStatus;
    }

    public static class OrderRightsBean implements Serializable {
        private String rightsCode;
        private List<RightsDetailListBean> rightsDetailList;
        private String rightsIcon;
        private String rightsName;
        /**
         * check and text are plain booleans that start false; no method here sets them from other
         * fields, so callers must set them.
         */
        private boolean check;
        private boolean text;

        public String getRightsCode() {
            return rightsCode;
        }

        public List<RightsDetailListBean> getRightsDetailList() {
            return rightsDetailList;
        }

        public String getRightsIcon() {
            return rightsIcon;
        }

        public String getRightsName() {
            return rightsName;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Changes only this object's flag; no other value in the class is derived from it.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isText() {
            return text;
        }

        public void setText(boolean text) {
            this.text = text;
        }

        /**
         * RightsDetailListBean and RightsDetailListBeanX hold the same single rightsDetail string
         * but are separate types, so a list of one cannot be assigned to a list of the other.
         */
        public static class RightsDetailListBean implements Serializable {
            private String rightsDetail;

            public String getRightsDetail() {
                return rightsDetail;
            }
        }
    }

    public static class OrderRightsDetailListBean implements Serializable {
        private String invoiceTitleUrl;
        private long operationTime;
        private String rightsContent;
        private RightsInfoBean rightsInfo;
        private int rightsStatus;
        private String rightsTitle;

        public String getInvoiceTitleUrl() {
            return invoiceTitleUrl;
        }

        public long getOperationTime() {
            return operationTime;
        }

        public String getRightsContent() {
            return rightsContent;
        }

        public RightsInfoBean getRightsInfo() {
            return rightsInfo;
        }

        public int getRightsStatus() {
            return rightsStatus;
        }

        public String getRightsTitle() {
            return rightsTitle;
        }

        /**
         * RsaEquityBean reuses this RightsInfoBean type for its own rightsInfo field.
         */
        public static class RightsInfoBean implements Serializable {
            private List<RightsDetailListBeanX> rightsDetailList;

            public List<RightsDetailListBeanX> getRightsDetailList() {
                return rightsDetailList;
            }

            public static class RightsDetailListBeanX implements Serializable {
                private String rightsDetail;

                public String getRightsDetail() {
                    return rightsDetail;
                }
            }
        }
    }
}
