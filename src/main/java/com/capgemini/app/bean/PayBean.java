/*
 * Describes one payment statement: amount, dealer, channel, times, status, trade id and a nested
 * detail record that itself holds a list of coupon names. All three classes implement
 * Serializable, so the payment and its nested records all meet that requirement. Every field is
 * read-only through getters, and nothing in these classes assigns them, so they stay null or zero
 * until filled from outside the classes' own methods.
 */
package com.capgemini.app.bean;

import java.io.Serializable;
import java.util.List;

public class PayBean implements Serializable {
    /**
     * Amounts and times are strings; parsing or formatting them is left to callers, and none is
     * checked against another.
     */
    private String amountPayable;
    private String channel;
    private String dealerCode;
    private String dealerName;
    private String key;
    private String launchTime;
    private String orderType;
    private String payTime;
    private PaymentDetailBean paymentDetail;
    private String paymentTitle;
    private String refundTime;
    private String refundTip;
    private String sourceType;
    private String statementStatus;
    /**
     * statusCode is the only numeric field and reads 0 when unset, so a 0 cannot be told apart
     * from a missing code.
     */
    private int statusCode;
    private String tradeId;
    /**
     * The underscore carries into the getter name, getWx_appId.
     */
    private String wx_appId;

    public String getAmountPayable() {
        return amountPayable;
    }

    public String getChannel() {
        return channel;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getKey() {
        return key;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public PaymentDetailBean getPaymentDetail() {
        return paymentDetail;
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatementStatus() {
        return statementStatus;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getWx_appId() {
        return wx_appId;
    }

    public static class PaymentDetailBean implements Serializable {
        private String cancelTime;
        private String carModel;
        private String carNo;
        private List<CouponInfosBean> couponInfos;
        /**
         * dealerName and payTime also exist on the outer PayBean; these are separate fields with
         * no link between the two copies.
         */
        private String dealerName;
        private String enterTime;
        private String payTime;
        private String refundSuccessTime;
        private String saName;
        private String saPhone;
        private String statementNo;
        private String totalMiles;
        private String vin;

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getCarNo() {
            return carNo;
        }

        /**
         * Returns the coupon list itself, not a copy; null when none was set, otherwise edits
         * through it change this record.
         */
        public List<CouponInfosBean> getCouponInfos() {
            return couponInfos;
        }

        public String getDealerName() {
            return dealerName;
        }

        public String getEnterTime() {
            return enterTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRefundSuccessTime() {
            return refundSuccessTime;
        }

        public String getSaName() {
            return saName;
        }

        public String getSaPhone() {
            return saPhone;
        }

        public String getStatementNo() {
            return statementNo;
        }

        public String getTotalMiles() {
            return totalMiles;
        }

        public String getVin() {
            return vin;
        }

        public static class CouponInfosBean implements Serializable {
            private String couponName;

            public String getCouponName() {
                return couponName;
            }
        }
    }
}
