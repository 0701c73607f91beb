/*
 * Holds a list of a user's coupons. The outer wrapper does not implement Serializable but each
 * DataBean does, so a single coupon can go through Java serialization while the wrapper cannot.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One user coupon with its codes, remaining money, validity dates, status and display text.
     * Almost every field is a String, so dates and money must be parsed before comparison or
     * arithmetic.
     */
    public static class DataBean implements Serializable {
        private String couponCode;
        private String couponRemainMoney;
        private String couponsAttention;
        private String couponsBannerUrl;
        private String couponsId;
        private String couponsInstruction;
        /**
         * This is the only int field; its numeric codes are not defined in this class.
         */
        private int couponsPickType;
        private String couponsScope;
        private String couponsUseType;
        private String id;
        private String updateTime;
        private String userCouponsAppType;
        /**
         * couponCode and userCouponsCode are separate fields, and nothing here ties one to the
         * other.
         */
        private String userCouponsCode;
        /**
         * The end date is a String, so comparing it with the start date is textual unless both are
         * parsed first.
         */
        private String userCouponsEndDate;
        private String userCouponsName;
        private String userCouponsStartDate;
        private String userCouponsStatus;
        private String vinNo;

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponRemainMoney() {
            return couponRemainMoney;
        }

        public String getCouponsAttention() {
            return couponsAttention;
        }

        public String getCouponsBannerUrl() {
            return couponsBannerUrl;
        }

        public String getCouponsId() {
            return couponsId;
        }

        public String getCouponsInstruction() {
            return couponsInstruction;
        }

        public int getCouponsPickType() {
            return couponsPickType;
        }

        public String getCouponsScope() {
            return couponsScope;
        }

        public String getCouponsUseType() {
            return couponsUseType;
        }

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserCouponsAppType() {
            return userCouponsAppType;
        }

        public String getUserCouponsCode() {
            return userCouponsCode;
        }

        public String getUserCouponsEndDate() {
            return userCouponsEndDate;
        }

        public String getUserCouponsName() {
            return userCouponsName;
        }

        public String getUserCouponsStartDate() {
            return userCouponsStartDate;
        }

        public String getUserCouponsStatus() {
            return userCouponsStatus;
        }

        public String getVinNo() {
            return vinNo;
        }
    }
}
