/*
 * Lists coupon usage records, each giving the dealer, the money amount and the use time, all as
 * strings, so any arithmetic or date handling needs parsing first.
 */
package com.capgemini.app.bean;

import java.util.List;

public class ConsumeRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String recordCouponsDealerName;
        private String recordCouponsMoney;
        private String recordCouponsUseTime;

        public String getRecordCouponsDealerName() {
            return recordCouponsDealerName;
        }

        public String getRecordCouponsMoney() {
            return recordCouponsMoney;
        }

        public String getRecordCouponsUseTime() {
            return recordCouponsUseTime;
        }
    }
}
