/*
 * Implements the result contract's model, with getServiceOrderInfo returning null for every
 * intent.
 */
package cn.com.obnoro.service_booking;

import android.content.Intent;

import cn.com.obnoro.service_booking.biz.bean.ServiceOrderInfo;

public class ServiceBookingResultModel implements ServiceBookingResultContract.Model{
    @Override
    public ServiceOrderInfo getServiceOrderInfo(Intent intent) {
        return null;
    }
}
