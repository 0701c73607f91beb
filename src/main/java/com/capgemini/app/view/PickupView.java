/*
 * View contract for booking vehicle pickup, typed with ServiceBookBean and reporting booking
 * details, pickup preparation data, fee estimates, submission, pickup coupons, user terms and the
 * user's cars.
 */
package com.capgemini.app.view;

import cn.com.obnoro.service_booking.biz.bean.PickupData;
import com.capgemini.app.api.FeeDetails;
import com.capgemini.app.api.SubmitAppointmentResult;
import com.capgemini.app.bean.CarBean;
import com.capgemini.app.bean.PickCouponBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.bean.UserTermsH5ByType;
import com.tortavo.base.view.IBaseView;

public interface PickupView extends IBaseView<ServiceBookBean> {
    /**
     * Booking details arrive as a ServiceBookBean, the same type as the main payload.
     */
    void bookingDetailResult(ServiceBookBean serviceBookBean);

    void preparePickDataResult(PickupData pickupData);

    void estimateFeesResult(FeeDetails feeDetails);

    void submitAppointmentResult(SubmitAppointmentResult submitAppointmentResult);

    void searchPickCouponResult(PickCouponBean pickCouponBean);

    /**
     * Two separate callbacks receive user terms of the same type, so a presenter must pick which
     * one to call for each request.
     */
    void getUserTermsH5ByTypeResult(UserTermsH5ByType userTermsH5ByType);

    void getUserTermsH5ByTypeSecondResult(UserTermsH5ByType userTermsH5ByType);

    /**
     * Cars come back in the nested CarBean.CarBeanBig wrapper.
     */
    void getuserIdQuery(CarBean.CarBeanBig tData);
}
