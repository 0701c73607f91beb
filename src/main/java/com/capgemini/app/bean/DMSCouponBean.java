/*
 * Describes one listed coupon offer: face amount, purchase price, stock figures, validity and
 * images. Validity is given both as begin and end times (longs) and as validDays plus an
 * expiration type string, and nothing here picks which one applies.
 */
package com.capgemini.app.bean;

import java.util.List;

public class DMSCouponBean {
    /**
     * amount and purchaseAmount are doubles, so money sums built from them can carry binary
     * rounding error.
     */
    private double amount;
    private long beginTime;
    private int capacity;
    private List<CouponImagesBean> couponImages;
    private long endTime;
    private String expirationTypeId;
    private String id;
    private int isPurchase;
    private double purchaseAmount;
    /**
     * remainingQty and capacity are separate ints, and nothing here keeps remainingQty within
     * capacity.
     */
    private int remainingQty;
    private int soldStatus;
    private String title;
    private int validDays;

    public double getAmount() {
        return amount;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<CouponImagesBean> getCouponImages() {
        return couponImages;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExpirationTypeId() {
        return expirationTypeId;
    }

    public String getId() {
        return id;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public double getPurchaseAmount() {
        return purchaseAmount;
    }

    public int getRemainingQty() {
        return remainingQty;
    }

    public int getSoldStatus() {
        return soldStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getValidDays() {
        return validDays;
    }

    /**
     * The image type id is an int here but a String in DMSCouponDetailsBean's image type.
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
