/*
 * Describes one coupon instance a user holds: its title, instance number, numeric coupon id,
 * applicable dealers and images. The three times are longs, so a validity check is a plain
 * comparison such as beginTime <= now <= endTime, provided all of them use one time unit.
 */
package com.capgemini.app.bean;

import java.util.List;

public class CouponUserListBean {
    private long beginTime;
    private List<CouponApplicableMerListBean> couponApplicableMerList;
    private long couponId;
    private List<CouponImagesBean> couponImages;
    private long createInstanceTime;
    private long endTime;
    private String instanceNo;
    private String title;

    public long getBeginTime() {
        return beginTime;
    }

    public List<CouponApplicableMerListBean> getCouponApplicableMerList() {
        return couponApplicableMerList;
    }

    public long getCouponId() {
        return couponId;
    }

    public List<CouponImagesBean> getCouponImages() {
        return couponImages;
    }

    public long getCreateInstanceTime() {
        return createInstanceTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getInstanceNo() {
        return instanceNo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The dealer code and name of one place where the coupon can be used.
     */
    public static class CouponApplicableMerListBean {
        private String dealerCode;
        private String dealerName;

        public String getDealerCode() {
            return dealerCode;
        }

        public String getDealerName() {
            return dealerName;
        }
    }

    /**
     * An image URL tagged with an int type id; DMSCouponBean declares its own identical nested
     * type, and the two are not interchangeable.
     */
    public static class CouponImagesBean {
        private int imageTypeId;
        private String imageUrl;

        public int getImageTypeId() {
            return imageTypeId;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
