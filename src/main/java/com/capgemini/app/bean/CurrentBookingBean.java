/*
 * Pairs two PickupData records, one held under send and one under take.
 */
package com.capgemini.app.bean;

import cn.com.obnoro.service_booking.biz.bean.PickupData;

public class CurrentBookingBean {
    private PickupData send;
    private PickupData take;

    public PickupData getSend() {
        return send;
    }

    public PickupData getTake() {
        return take;
    }
}
