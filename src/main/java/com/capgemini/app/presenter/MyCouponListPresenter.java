/*
 * Loads the user's coupon list and hands it to MyCouponListrView. getCouponList sends the token
 * and request parameters under the name "getCouponList". On code 1 requestSuccess casts obj to
 * CouponBean; any other code goes to the generic loadDataError.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.bean.CouponBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.view.MyCouponListrView;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.view.IBaseView;

/**
 * 我的优惠券列表
 */
public class MyCouponListPresenter extends MyBasePresenterImp {

    ServiceApi serviceApi;

    public MyCouponListPresenter(IBaseView baseView) {
        super(baseView);
        modelImpl = new CommonModelImpl();
        serviceApi = RetrofitManager.getService();
    }

    @Override
    public void requestSuccess(ResponseData callBack, String requestName) {
        if (1 == callBack.getCode()) {
            switch (requestName) {
                case "getCouponList":
                    ((MyCouponListrView) view).loadDataSuccess((CouponBean) callBack.getObj());
                    break;
            }
        } else {
            // The error path does not check the request name, so a failure of any request here
            // lands in loadDataError.
            view.loadDataError(callBack.getMsg() + "");
        }
    }

    //获取优惠券列表
    public void getCouponList(RequestBean requestBean, boolean isShowLoad) {

        // The name string must stay equal to the case label in requestSuccess, or a successful
        // reply reaches no view callback.
        modelImpl.getDataFromHttp(serviceApi.getCouponList(JLRApplication.getToken(), requestBean.getParam()), this, "getCouponList", isShowLoad);
    }

}
