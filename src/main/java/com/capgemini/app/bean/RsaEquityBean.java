/*
 * Holds a list of rights detail entries, each with a title, content, status, operation time,
 * invoice URL and a nested rights info record.
 */
package com.capgemini.app.bean;

import java.util.List;

public class RsaEquityBean {
    private List<OrderRightsDetailListBean> orderRightsDetailList;

    public List<OrderRightsDetailListBean> getOrderRightsDetailList() {
        return orderRightsDetailList;
    }

    public static class OrderRightsDetailListBean {
        private String invoiceTitleUrl;
        /**
         * operationTime is a long and rightsStatus an int, both 0 when unset; the class defines
         * neither their units nor their codes.
         */
        private long operationTime;
        private String rightsContent;
        /**
         * Uses the nested type from RsaRightsBean, so both beans share one type for rights info.
         */
        private RsaRightsBean.OrderRightsDetailListBean.RightsInfoBean rightsInfo;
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

        public RsaRightsBean.OrderRightsDetailListBean.RightsInfoBean getRightsInfo() {
            return rightsInfo;
        }

        public int getRightsStatus() {
            return rightsStatus;
        }

        public String getRightsTitle() {
            return rightsTitle;
        }
    }
}
