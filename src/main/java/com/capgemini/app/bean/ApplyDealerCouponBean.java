/*
 * Read-only payment data: channel, key, source type, trade id, app id, and two long timestamps. It
 * implements Serializable, so it can be placed in an Intent extra or a Bundle.
 */
package com.capgemini.app.bean;

import java.io.Serializable;

public class ApplyDealerCouponBean implements Serializable {
    private String channel;
    private String key;
    /**
     * serverTime and startPayTime have no unit stated here, and they default to 0 when never
     * populated.
     */
    private long serverTime;
    private String sourceType;
    private long startPayTime;
    private String tradeId;
    private String wx_appId;

    public String getChannel() {
        return channel;
    }

    public String getKey() {
        return key;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getStartPayTime() {
        return startPayTime;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getWx_appId() {
        return wx_appId;
    }
}
