/*
 * Backs the vehicle service booking screen. It loads booking details, the user's info and two
 * coupon lists, and submits a booking, all with the user's token. Each successful result is routed
 * to a VehicleServerView callback by tag, and results with a code other than 1 all go to
 * loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.bean.MyInfoBean;
import com.capgemini.app.bean.ServiceBean;
import com.capgemini.app.bean.ServiceBookBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.VehicleServerView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

import java.util.List;

/**
 * 1.提交预约信息
 * submit
 * 2.获取我的优惠券列表
 * getMyCouponList
 * 3.所在经销商优惠券列表
 * getCouponList
 * 4.个人信息
 * getMyInfoData
 */
public class VehicleServerPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    /**
     * Sets the inherited modelImpl and the ServiceApi; both must be in place before any request
     * method runs.
     */
    public VehicleServerPresenter(IBaseView view) {
        super(view);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }


    @Override
    public void requestSuccess(ResponseData callBack, String nameFlag) {
        // Casts differ per tag: the user's coupons arrive as a List, while the dealer's coupons
        // arrive as one CouponBean. Booking details go to the generic loadDataSuccess as a
        // ServiceBookBean, and a submit yields a ServiceBean.
        if (1 == callBack.getCode()) {
            switch (nameFlag) {
                case "bookingDetailPage":
                    ((VehicleServerView) view).loadDataSuccess((ServiceBookBean) callBack.getObj());
                    break;
                case "getMyCouponList":
                    ((VehicleServerView) view).getMyCouponListResult((List) callBack.getObj());
                    break;
                case "getCouponList":
                    ((VehicleServerView) view).getCouponListResult((CouponBean) callBack.getObj());
                    break;
                case "getMyInfoData":
                    ((VehicleServerView) view).getMyInfoResult((MyInfoBean) callBack.getObj());
                    break;
                case "submit":
                    ((VehicleServerView) view).submitResult((ServiceBean) callBack.getObj());
                    break;
            }
        } else {
            // Non-1 codes for every tag, a failed submit included, share this path; a null message
            // becomes the text "null".
            view.loadDataError("" + callBack.getMsg());
        }
    }

    /**
     * 请求接口
     */

    public void bookingDetailPage(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.bookingDetailPage(JLRApplication.getToken(), requestBean.getParam()), this, "bookingDetailPage", flag);
    }


    public void submit(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.submit(JLRApplication.getToken(), requestBean.getParam()), this, "submit", flag);
    }

    public void getMyInfoData(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.getMyInfoData(JLRApplication.getToken(), requestBean.getParam()), this, "getMyInfoData", flag);
    }

    public void getUserCouponList(RequestBean requestBean, boolean flag) {
        // Tagged "getMyCouponList" rather than the method's own name, so requestSuccess matches
        // its result by that case; renaming one side alone leaves the result unrouted.
        modelImpl.getDataFromHttp(serviceApi.getUserCouponList(JLRApplication.getToken(), requestBean.getParam()), this, "getMyCouponList", flag);
    }

    public void getCouponList(RequestBean requestBean, boolean flag) {
        modelImpl.getDataFromHttp(serviceApi.getCouponList(JLRApplication.getToken(), requestBean.getParam()), this, "getCouponList", flag);
    }
}
