/*
 * View contract for vehicle service booking, typed with ServiceBookBean, adding results for
 * submitting, the user's info, the user's coupon list and the coupon catalogue.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.bean.CouponUserListBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.ServiceBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface VehicleServerView extends IBaseView<ServiceBookBean> {
    void submitResult(ServiceBean bean);

    void getMyInfoResult(MyInfoBean bean);

    /**
     * The user's coupons arrive as a list of CouponUserListBean, while the general coupon result
     * is a single CouponBean.
     */
    void getMyCouponListResult(List<CouponUserListBean> listBeans);

    void getCouponListResult(CouponBean couponBean);
}
