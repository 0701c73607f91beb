/*
 * Holds a list of coupon records plus a separate firstData record of the same type.
 */
package com.capgemini.app.bean;

import java.util.List;

public class PickCouponBean {
    private List<UserCouponByVinRecordVo> data;
    /**
     * firstData is its own field, not read from data, so nothing here keeps it equal to the list's
     * first element, and it can be non-null while data is null or empty.
     */
    private UserCouponByVinRecordVo firstData;

    public List<UserCouponByVinRecordVo> getData() {
        return data;
    }

    public UserCouponByVinRecordVo getFirstData() {
        return firstData;
    }

    public static class UserCouponByVinRecordVo {
        /**
         * Money and dates are strings, so ordering coupons by date or amount needs parsing by the
         * caller.
         */
        private String couponTotalMoney;
        private String couponsUseType;
        private String id;
        private String userCouponsEndDate;
        private String userCouponsName;
        private String userCouponsStartDate;

        public String getCouponTotalMoney() {
            return couponTotalMoney;
        }

        public String getCouponsUseType() {
            return couponsUseType;
        }

        public String getId() {
            return id;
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
    }
}
