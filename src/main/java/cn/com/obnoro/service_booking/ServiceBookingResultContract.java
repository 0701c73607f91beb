/*
 * Model side of a booking result screen: it reads a ServiceOrderInfo out of an Intent.
 */
package cn.com.obnoro.service_booking;

import android.content.Intent;

import cn.com.obnoro.service_booking.biz.bean.ServiceOrderInfo;

public interface ServiceBookingResultContract {

    interface Model {
        ServiceOrderInfo getServiceOrderInfo(Intent intent);
    }
}
