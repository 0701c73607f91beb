/*
 * Requests the user's coupon list with the session token. No requestSuccess override is present,
 * so the reply is handled by the inherited presenter logic.
 */
package com.capgemini.app.presenter;

import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.api.ServiceApi;
import com.capgemini.app.base.MyBasePresenterImp;
import com.capgemini.app.model.CommonModelImpl;
import com.bellatra.lrapp.JLRApplication;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.view.IBaseView;

public class CSCouponListPresenter extends MyBasePresenterImp {
    ServiceApi serviceApi;

    public CSCouponListPresenter(IBaseView view) {
        super(view);
        this.modelImpl = new CommonModelImpl();
        this.serviceApi = RetrofitManager.getService();
    }


    public void getUserCouponList(RequestBean bean, boolean b) {
        // The tag is "getMyCouponList", not the method name, so any handler keyed on the tag must
        // use that exact string.
        modelImpl.getDataFromHttp(serviceApi.getUserCouponList(JLRApplication.getToken(), bean.getParam()), this, "getMyCouponList", b);
    }

}
