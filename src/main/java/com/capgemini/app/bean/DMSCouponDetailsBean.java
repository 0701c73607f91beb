/*
 * Describes a coupon's details: amounts, business id list, expiration rule, images, interest text
 * lines, usage notes and instructions. The outer class and all three nested types implement
 * Serializable, so the whole tree can go through Java serialization as long as the list
 * implementations are serializable.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class DMSCouponDetailsBean implements Serializable {
    private double amount;
    /**
     * The list holds boxed Integers, so its entries can be null.
     */
    private List<Integer> bizIdList;
    private CouponExpirationVOBean couponExpirationVO;
    private List<CouponImagesBean> couponImages;
    private List<String> couponInterestsStrs;
    private List<CouponUsageVOListBean> couponUsageVOList;
    private String instructions;
    private int isPurchase;
    private double purchaseAmount;
    /**
     * soldStatus is a String here but an int in DMSCouponBean, so values copied between them need
     * conversion.
     */
    private String soldStatus;
    private String title;

    public double getAmount() {
        return amount;
    }

    public List<Integer> getBizIdList() {
        return bizIdList;
    }

    public CouponExpirationVOBean getCouponExpirationVO() {
        return couponExpirationVO;
    }

    public List<CouponImagesBean> getCouponImages() {
        return couponImages;
    }

    public List<String> getCouponInterestsStrs() {
        return couponInterestsStrs;
    }

    public List<CouponUsageVOListBean> getCouponUsageVOList() {
        return couponUsageVOList;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public double getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getSoldStatus() {
        return soldStatus;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The validity rule is given either as a begin and end time pair (longs) or as a number of
     * valid days, with expirationTypeId as a String code; nothing here chooses between them.
     */
    public static class CouponExpirationVOBean implements Serializable {
        private long beginTime;
        private long endTime;
        private String expirationTypeId;
        private int validDays;

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getExpirationTypeId() {
            return expirationTypeId;
        }

        public int getValidDays() {
            return validDays;
        }
    }

    public static class CouponImagesBean implements Serializable {
        private String imageTypeId;
        private String imageUrl;

        public String getImageTypeId() {
            return imageTypeId;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Wraps each usage note line in its own object instead of a plain String.
     */
    public static class CouponUsageVOListBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
