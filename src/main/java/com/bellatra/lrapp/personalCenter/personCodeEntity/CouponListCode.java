/*
 * Nested holders for coupon list data; the only readable value is a data item's banner URL.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

public class CouponListCode {

    public static class ObjBean {

        public static class DataBean {

            private String couponsBannerUrl;

            public String getCouponsBannerUrl() {
                return couponsBannerUrl;
            }
        }
    }
}
